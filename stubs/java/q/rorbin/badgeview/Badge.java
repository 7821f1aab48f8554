// Stand-in for the rorbin BadgeView library: the badge interface returned by QBadgeView.bindTarget.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
