package phenotype.flags;

public interface ConsentFlag {
    boolean isEnabled();
}
