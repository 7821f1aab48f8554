// Replacement for XXPermissions' OnPermission: the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions given; all: whether every requested one was given. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions refused; quick: whether one of them is refused for good. */
    void noPermission(List<String> denied, boolean quick);
}
