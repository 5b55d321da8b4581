/*
 * Wraps a SubscribModel with a type of ITEM (0) or SECTION (1); sectionPosition and listPosition
 * start at 0 and are assigned directly.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class SubscribItem implements Serializable {
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public int type;
    public SubscribModel subscribModel;
    public int sectionPosition;
    public int listPosition;


    public SubscribItem(int type, SubscribModel subscribModel) {
        this.type = type;
        this.subscribModel = subscribModel;
    }
}
