/*
 * Converts a raw flag value to a Boolean: a Boolean passes through, a String matching
 * GservicesSettings' true or false pattern maps to that value, and anything else, null included,
 * is logged with the flag key and gives null.
 */
package phenotype.flags;

import android.util.Log;

public final class BooleanPhenotypeFlag extends PhenotypeFlag<Boolean> {
   public BooleanPhenotypeFlag(FlagConfig builder, String key, Boolean defaultValue) {
      super(builder, key, defaultValue, null);
   }

   @Override
   public final Boolean convert(Object value) {
      if (value instanceof Boolean) {
         return (Boolean)value;
      }
      if (value instanceof String) {
         String text = (String)value;
         if (GservicesSettings.TRUE_PATTERN.matcher(text).matches()) {
            return true;
         }
         if (GservicesSettings.FALSE_PATTERN.matcher(text).matches()) {
            return false;
         }
      }

      String key = super.getKey();
      String valueText = String.valueOf(value);
      // 28 is the length of the fixed text "Invalid boolean value for " (26 characters) plus ": "
      // (2), so the builder is sized exactly; a null value is printed as "null".
      int capacity = String.valueOf(key).length() + 28 + String.valueOf(valueText).length();
      StringBuilder builder = new StringBuilder(capacity);
      builder.append("Invalid boolean value for ");
      builder.append(key);
      builder.append(": ");
      builder.append(valueText);
      String message = builder.toString();
      Log.e("PhenotypeFlag", message);
      return null;
   }
}
