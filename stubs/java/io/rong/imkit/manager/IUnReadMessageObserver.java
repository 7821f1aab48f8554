// Stand-in for the RongCloud IM kit (not served): told the total unread count of the watched conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
