package phenotype.flags;

/** Long and string measurement flags read through LongFlags. */
public interface BaseHttpClient {
    long longFlag01();

    long longFlag02();

    long longFlag03();

    String stringFlag01();

    String stringFlag02();

    long longFlag04();

    String stringFlag03();

    long longFlag05();

    long longFlag06();

    long longFlag07();

    long longFlag08();

    long longFlag09();

    long longFlag10();

    long longFlag11();

    long longFlag12();

    long longFlag13();

    String stringFlag04();

    long longFlag14();

    long longFlag15();

    long longFlag16();

    long longFlag17();

    long longFlag18();

    long longFlag19();

    long longFlag20();

    long longFlag21();

    long longFlag22();

    long longFlag23();

    long longFlag24();

    long longFlag25();

    long longFlag26();

    long longFlag27();

    String stringFlag05();

    long longFlag28();

    long longFlag29();

    long longFlag30();

    long longFlag31();
}
