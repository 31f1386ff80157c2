/*
 * A lazily created singleton alongside a public static Listener slot; setListener writes the
 * static field directly, so it needs no getInstance call.
 */
package com.talvatia.wjyb.callback;

public class ListenerHolder {

    public static Listener listener;
    private static ListenerHolder instance;

    public static ListenerHolder getInstance(){
        if(instance == null){
            instance = new ListenerHolder();
        }
        return instance;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {

    }
}
