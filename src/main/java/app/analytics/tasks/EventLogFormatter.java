/*
 * Builds readable log strings for events, actions, bundles and their names. Each public formatter
 * returns null for null input, and returns the plain name or toString() when shouldFormat() is
 * false; otherwise it returns a rebuilt string. Names go through getMappedName, which uses two
 * paired arrays and one of three static caches shared by all instances to turn a name into
 * "mapped(original)". Event and action formatting nest name and bundle formatting, and bundle
 * formatting runs each key through the parameter formatter.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzgv;
import com.google.android.gms.measurement.internal.zzgx;

import java.util.concurrent.atomic.AtomicReference;

public final class EventLogFormatter extends BaseComponent {
   /**
    * Per-kind caches of built "mapped(original)" strings, indexed like the name arrays; each array
    * is created on the first match and then filled slot by slot.
    */
   public static final AtomicReference<String[]> eventNameCache = new AtomicReference<>();
   public static final AtomicReference<String[]> userPropertyNameCache = new AtomicReference<>();
   public static final AtomicReference<String[]> paramNameCache = new AtomicReference<>();

   public EventLogFormatter(RuntimeHost context) {
      super(context);
   }

   // Looks up the name and returns "mapped(original)", building the result once per index.
   @Nullable
   public static String getMappedName(String name, String[] names, String[] mappedNames, AtomicReference<String[]> cache) {
      Preconditions.checkNotNull(names);
      Preconditions.checkNotNull(mappedNames);
      Preconditions.checkNotNull(cache);
      // The arrays are parallel: names[i] pairs with mappedNames[i], and the cache array is sized
      // from mappedNames.
      Preconditions.checkArgument(names.length == mappedNames.length);

      for(int index = 0; index < names.length; ++index) {
         if (BundleConverter.areEqual(name, names[index])) {
            // Locking on the cache means the array and each slot are built once even when threads
            // race. For example, if names[2] is "a" and mappedNames[2] is "b", the first lookup of
            // "a" stores "b(a)" and later lookups return that same string.
            synchronized(cache) {
               String[] cached = cache.get();
               if (cached == null) {
                  cached = new String[mappedNames.length];
                  cache.set(cached);
               }

               if (cached[index] == null) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(mappedNames[index]).append("(").append(names[index]).append(")");
                  cached[index] = builder.toString();
               }

               return cached[index];
            }
         }
      }

      // A name missing from the table comes back unchanged, so unknown names still print.
      return name;
   }

   @Nullable
   private final String formatEventParams(zzan params) {
      if (params == null) {
         return null;
      } else {
         // When formatting is on, the Bundle from params.zzb() goes through formatBundle, so
         // parameter keys are mapped too.
         return !this.shouldFormat() ? params.toString() : this.formatBundle(params.zzb());
      }
   }

   private final boolean shouldFormat() {
      this.ensureInitialized();
      // Both conditions must hold: the delegate is enabled and its logger reports level 3 as
      // loggable. ensureInitialized() runs before either check.
      return this.delegate.isDelegateEnabled() && this.delegate.getLogger().isLoggable(3);
   }

   @Nullable
   public final String formatUserPropertyName(String name) {
      if (name == null) {
         return null;
      } else if (!this.shouldFormat()) {
         return name;
      } else {
         return getMappedName(name, zzgx.zzb, zzgx.zza, userPropertyNameCache);
      }
   }

   @Nullable
   public final String formatEvent(EventParcel event) {
      if (event == null) {
         return null;
      } else if (!this.shouldFormat()) {
         return event.toString();
      } else {
         String appId = event.appId;
         String name = this.formatEventName(event.name);
         String params = this.formatEventParams(event.params);
         StringBuilder builder = new StringBuilder();
         // The result has the shape Event{appId='x', name='y', params=Bundle[{...}]}, with name
         // and params already mapped.
         builder.append("Event").append("{").append("appId='").append(appId).append("', ").append("name='").append(name).append("', ").append("params=").append(params).append("}");
         return builder.toString();
      }
   }

   @Nullable
   public final String formatEventName(String name) {
      if (name == null) {
         return null;
      } else if (!this.shouldFormat()) {
         return name;
      } else {
         return getMappedName(name, zzgv.zzb, zzgv.zza, eventNameCache);
      }
   }

   @Nullable
   public final String formatParamName(String name) {
      if (name == null) {
         return null;
      } else if (!this.shouldFormat()) {
         return name;
      } else if (name.startsWith("_exp_")) {
         StringBuilder builder = new StringBuilder();
         builder.append("experiment_id(").append(name).append(")");
         return builder.toString();
      } else {
         return getMappedName(name, zzgu.zzb, zzgu.zza, paramNameCache);
      }
   }

   @Nullable
   public final String formatAction(zzao action) {
      if (action == null) {
         return null;
      } else if (!this.shouldFormat()) {
         return action.toString();
      } else {
         String origin = action.zzc;
         String name = this.formatEventName(action.zza);
         String params = this.formatEventParams(action.zzb);
         StringBuilder builder = new StringBuilder();
         // Unlike formatEvent, the output is a bare comma-separated list with no braces or quotes.
         builder.append("origin=").append(origin).append(",name=").append(name).append(",params=").append(params);
         return builder.toString();
      }
   }

   @Override
   public final boolean isEnabled() {
      return false;
   }

   @Nullable
   public final String formatBundle(Bundle bundle) {
      if (bundle == null) {
         return null;
      } else if (!this.shouldFormat()) {
         return bundle.toString();
      } else {
         StringBuilder builder = new StringBuilder();

         for (String key : bundle.keySet()) {
            // An empty builder marks the first key, which opens the text with "Bundle[{"; each
            // later key is preceded by ", ".
            if (builder.length() != 0) {
               builder.append(", ");
            } else {
               builder.append("Bundle[{");
            }

            builder.append(this.formatParamName(key));
            builder.append("=");
            // Only keys are mapped; values are appended in their own string form.
            builder.append(bundle.get(key));
         }

         builder.append("}]");
         return builder.toString();
      }
   }
}
