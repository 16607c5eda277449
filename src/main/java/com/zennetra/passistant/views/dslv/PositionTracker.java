/*
 * Plain holder of a sparse int map, a pending list and a count.
 */
package com.zennetra.passistant.views.dslv;

import android.util.SparseIntArray;

import java.util.ArrayList;

final class PositionTracker {

    SparseIntArray positionMap;

    ArrayList pendingPositions;

    int pendingCount;

}
