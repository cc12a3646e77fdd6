package phenotype.flags;

/**
 * One boolean flag, reached through FlagHolder2, which memoizes the implementation.
 */
public interface CollectionFlag {

	boolean isEnabled();
}
