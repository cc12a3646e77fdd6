/*
 * Binds and unbinds services for API clients through one lazily created supervisor. The public
 * bind and unbind overloads turn an action string or a ComponentName into a ServiceIdentity. They
 * hand it to bindInternal or unbindInternal, which ClientServiceSupervisor implements.
 * ServiceIdentity is a value object: equal field values compare and hash alike, and it builds the
 * Intent used to reach the service.
 */
package app.auth.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class GmsClientSupervisor {
    public static final Object lock = new Object();
    /**
     * Shared by all callers and assigned only inside getInstance while holding lock.
     */
    public static GmsClientSupervisor instance;

    @KeepForSdk
    public static GmsClientSupervisor getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // The application context is kept rather than the caller's context, so the
                // long-lived singleton does not hold a shorter-lived one such as an Activity.
                instance = new ClientServiceSupervisor(context.getApplicationContext());
            }
        }
        return instance;
    }

    @KeepForSdk
    public boolean bindService(ComponentName componentName, ServiceConnection connection, String callingClass) {
        return this.bindInternal(new ServiceIdentity(componentName, 129), connection, callingClass);
    }

    @KeepForSdk
    public boolean bindService(String action, ServiceConnection serviceConnection, String callingClass) {
        return this.bindInternal(new ServiceIdentity(action, 129), serviceConnection, callingClass);
    }

    public abstract boolean bindInternal(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String callingClass);


    @KeepForSdk
    public void unbindService(ComponentName componentName, ServiceConnection serviceConnection, String callingClass) {
        this.unbindInternal(new ServiceIdentity(componentName, 129), serviceConnection, callingClass);
    }

    /**
     * The only overload that lets the caller choose both package and type. The others use the
     * fixed default package or an explicit component, with type 129.
     */
    public final void unbindServiceWithIdentity(String action, String packageName, int type, ServiceConnection serviceConnection, String callingClass) {
        this.unbindInternal(new ServiceIdentity(action, packageName, type), serviceConnection, callingClass);
    }

    @KeepForSdk
    public void unbindService(String action, ServiceConnection serviceConnection, String callingClass) {
        this.unbindInternal(new ServiceIdentity(action, 129), serviceConnection, callingClass);
    }

    public abstract void unbindInternal(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String callingClass);

    public static final class ServiceIdentity {
        public final String action;
        public final String packageName;
        public final ComponentName componentName;
        public final int type;

        /**
         * The package is fixed to the constant below, and type is stored as 129 whatever
         * serviceType is passed.
         */
        public ServiceIdentity(String actionName, int serviceType) {
            this.action = Preconditions.checkNotEmpty(actionName);
            this.packageName = "com.google.android.gms";
            this.componentName = null;
            this.type = 129;
        }

        public ServiceIdentity(String actionName, String packageName, int serviceType) {

            this.action = Preconditions.checkNotEmpty(actionName);
            this.packageName = Preconditions.checkNotEmpty(packageName);
            this.componentName = null;
            this.type = serviceType;
        }

        /**
         * Component form: action and package stay null, and toIntent and toString rely on that to
         * pick the component.
         */
        public ServiceIdentity(ComponentName componentName, int serviceType) {

            this.action = null;
            this.packageName = null;
            this.componentName = Preconditions.checkNotNull(componentName);
            this.type = 129;
        }

        public final ComponentName getComponentName() {
            return this.componentName;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final Intent toIntent(Context context) {
            // The action form yields an implicit intent limited to packageName. The component form
            // yields an explicit intent for componentName. The context argument is not used.
            return this.action != null ? (new Intent(this.action)).setPackage(this.packageName) : (new Intent()).setComponent(this.componentName);
        }

        public final int getType() {
            return this.type;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof ServiceIdentity)) {
                return false;
            } else {
                ServiceIdentity other = (ServiceIdentity) obj;
                // All four fields take part, matching hashCode. Two identities for the same action
                // therefore differ if their type differs.
                return Objects.equal(this.action, other.action) && Objects.equal(this.packageName, other.packageName) && Objects.equal(this.componentName, other.componentName) && this.type == other.type;
            }
        }

        @Override
        public final int hashCode() {
            return Objects.hashCode(this.action, this.packageName, this.componentName, this.type);
        }

        @Override
        public final String toString() {
            return this.action == null ? this.componentName.flattenToString() : this.action;
        }
    }
}
