/*
 * Static facade over one BaseHttpClient object, by default a new HttpHost, exposing thirty-one
 * long and five String flag values. Every getter goes through instance.get(), casts the result to
 * BaseHttpClient and calls the same-named method on it. All getters therefore read the same
 * supplied object as long as instance is not reassigned. The constructor that takes a supplier
 * lets another BaseHttpClient sit behind the same accessors.
 */
package phenotype.flags;

public final class LongFlags implements ValueSupplier {

	/**
	 * Public and non-final; assigning a new LongFlags here redirects every getter below on its
	 * next call.
	 */
	public static LongFlags instance = new LongFlags();
	/**
	 * Holds the supplier after Suppliers.memoize has wrapped it; get simply delegates here.
	 */
	public final ValueSupplier<BaseHttpClient> supplier;

	public static long getLongFlag01() {
		return ((BaseHttpClient) instance.get()).longFlag01();
	}

	public static long getLongFlag02() {
		return ((BaseHttpClient) instance.get()).longFlag02();
	}

	public static long getLongFlag03() {
		return ((BaseHttpClient) instance.get()).longFlag03();
	}

	/**
	 * String values come from the same supplied object as the long ones, but their numbering runs
	 * on its own, so getStringFlag01 follows getLongFlag03.
	 */
	public static String getStringFlag01() {
		return ((BaseHttpClient) instance.get()).stringFlag01();
	}

	public static String getStringFlag02() {
		return ((BaseHttpClient) instance.get()).stringFlag02();
	}

	public static long getLongFlag04() {
		return ((BaseHttpClient) instance.get()).longFlag04();
	}

	public static String getStringFlag03() {
		return ((BaseHttpClient) instance.get()).stringFlag03();
	}

	public static long getLongFlag05() {
		return ((BaseHttpClient) instance.get()).longFlag05();
	}

	public static long getLongFlag06() {
		return ((BaseHttpClient) instance.get()).longFlag06();
	}

	public static long getLongFlag07() {
		return ((BaseHttpClient) instance.get()).longFlag07();
	}

	public static long getLongFlag08() {
		return ((BaseHttpClient) instance.get()).longFlag08();
	}

	public static long getLongFlag09() {
		return ((BaseHttpClient) instance.get()).longFlag09();
	}

	public static long getLongFlag10() {
		return ((BaseHttpClient) instance.get()).longFlag10();
	}

	public static long getLongFlag11() {
		return ((BaseHttpClient) instance.get()).longFlag11();
	}

	public static long getLongFlag12() {
		return ((BaseHttpClient) instance.get()).longFlag12();
	}

	public static long getLongFlag13() {
		return ((BaseHttpClient) instance.get()).longFlag13();
	}

	/**
	 * Like every getter, this re-reads instance on each call, so LongFlags itself keeps no flag
	 * value.
	 */
	public static String getStringFlag04() {
		return ((BaseHttpClient) instance.get()).stringFlag04();
	}

	public static long getLongFlag14() {
		return ((BaseHttpClient) instance.get()).longFlag14();
	}

	public static long getLongFlag15() {
		return ((BaseHttpClient) instance.get()).longFlag15();
	}

	public static long getLongFlag16() {
		return ((BaseHttpClient) instance.get()).longFlag16();
	}

	public static long getLongFlag17() {
		return ((BaseHttpClient) instance.get()).longFlag17();
	}

	public static long getLongFlag18() {
		return ((BaseHttpClient) instance.get()).longFlag18();
	}

	public static long getLongFlag19() {
		return ((BaseHttpClient) instance.get()).longFlag19();
	}

	public static long getLongFlag20() {
		return ((BaseHttpClient) instance.get()).longFlag20();
	}

	public static long getLongFlag21() {
		return ((BaseHttpClient) instance.get()).longFlag21();
	}

	public static long getLongFlag22() {
		return ((BaseHttpClient) instance.get()).longFlag22();
	}

	public static long getLongFlag23() {
		return ((BaseHttpClient) instance.get()).longFlag23();
	}

	public static long getLongFlag24() {
		return ((BaseHttpClient) instance.get()).longFlag24();
	}

	public static long getLongFlag25() {
		return ((BaseHttpClient) instance.get()).longFlag25();
	}

	public static long getLongFlag26() {
		return ((BaseHttpClient) instance.get()).longFlag26();
	}

	public static long getLongFlag27() {
		return ((BaseHttpClient) instance.get()).longFlag27();
	}

	public static String getStringFlag05() {
		return ((BaseHttpClient) instance.get()).stringFlag05();
	}

	public static long getLongFlag28() {
		return ((BaseHttpClient) instance.get()).longFlag28();
	}

	public static long getLongFlag29() {
		return ((BaseHttpClient) instance.get()).longFlag29();
	}

	public static long getLongFlag30() {
		return ((BaseHttpClient) instance.get()).longFlag30();
	}

	/**
	 * The last long getter; adding a flag needs a getter here and a matching method on
	 * BaseHttpClient, or the call will not compile.
	 */
	public static long getLongFlag31() {
		return ((BaseHttpClient) instance.get()).longFlag31();
	}

	/**
	 * Any ValueSupplier of BaseHttpClient fits; the cast in each getter relies on it returning
	 * that type.
	 */
	public LongFlags(ValueSupplier<BaseHttpClient> suppliers) {
		this.supplier = Suppliers.memoize(suppliers);
	}

	@Override
	public final Object get() {
		return this.supplier.get();
	}

	/**
	 * Run by the static instance field, so a new HttpHost is built when LongFlags is initialized.
	 */
	public LongFlags() {
		this(Suppliers.ofInstance(new HttpHost()));
	}
}
