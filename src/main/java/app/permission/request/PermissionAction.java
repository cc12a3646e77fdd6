package app.permission.request;

import java.util.List;

/** What to do with the permissions of a request once they are granted, or once some are denied. */
public interface PermissionAction {
    void onAction(List<String> permissions);
}
