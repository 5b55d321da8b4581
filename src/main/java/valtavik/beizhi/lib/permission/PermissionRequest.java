/*
 * Immutable list of permission names, built by Builder. The constructor copies the builder's list,
 * so adding to a Builder after build leaves earlier requests unchanged. Duplicates and order are
 * kept as they were added.
 */
package valtavik.beizhi.lib.permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The runtime permissions to ask for, built with Builder.
 */
public class PermissionRequest {

    private final List<String> permissions;

    PermissionRequest(List<String> permissions) {
        this.permissions = Collections.unmodifiableList(new ArrayList<>(permissions));
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public static class Builder {
        private final List<String> permissions = new ArrayList<>();

        public Builder addPermission(String permission) {
            permissions.add(permission);
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(permissions);
        }
    }
}
