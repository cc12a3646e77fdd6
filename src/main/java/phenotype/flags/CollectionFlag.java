package phenotype.flags;

/**
 * One boolean flag, reached through ConditionalAdmobFlagProvider, which memoizes the implementation.
 */
public interface CollectionFlag {

	boolean isEnabled();
}
