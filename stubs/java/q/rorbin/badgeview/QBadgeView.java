// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): the app only declares a field of this
// type and never makes one, so it is a plain View.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

public class QBadgeView extends View {
    public QBadgeView(Context context) {
        super(context);
    }
}
