/*
 * Carries a string tag plus an optional name, id, DialogFragment, click flag and arbitrary object,
 * with one constructor for each combination of those values. Each constructor sets tag and only
 * its own extra fields; the rest keep their defaults: empty name, id 0, null object and
 * dialogFragment, and false for the click flag.
 */
package com.valtavik.dentist.model;

import android.support.v4.app.DialogFragment;

import java.io.Serializable;

public class EventBusModel  implements Serializable{

    private String tag = "";
    private String name = "";
    private int id = 0;
    private DialogFragment dialogFragment;


    private boolean isCkick = false;

    private Object object;



    public EventBusModel() {
    }

    /**
     * Overloads are chosen by argument type: new EventBusModel("a", "b") reaches this String
     * overload rather than the Object one, because String is more specific.
     */
    public EventBusModel(String tag , String name){
        this.tag = tag;
        this.name = name;
    }

    public EventBusModel(String tag  , Object obj){
        this.tag = tag;
        this.object = obj;
    }

    public EventBusModel(String tag  ,DialogFragment dialogFragment, Object obj){
        this.tag = tag;
        this.object = obj;
        this.dialogFragment = dialogFragment;
    }

    public EventBusModel(String tag , String name , Object object ){
        this.tag = tag;
        this.name = name;
        this.object = object;
    }

    /**
     * An int third argument selects this overload; an Integer argument goes to the Object overload
     * instead, since that match needs no unboxing.
     */
    public EventBusModel(String tag , String name , int id){
        this.tag = tag;
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return "EventBusModel{" +
                "tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", dialogFragment=" + dialogFragment +
                ", isCkick=" + isCkick +
                ", object=" + object +
                '}';
    }

    /**
     * The click flag changes only here; no constructor sets it.
     */
    public void setCkick(boolean ckick) {
        isCkick = ckick;
    }

    public boolean isCkick() {
        return isCkick;
    }

    public void setDialogFragment(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public DialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
