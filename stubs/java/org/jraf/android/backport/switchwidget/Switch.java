/*
 * Stand-in for org.jraf:android-switch-backport, which no registry serves: betterpickers'
 * recurrence picker layout names this class. It is the platform Switch under the backport's name.
 */
package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
