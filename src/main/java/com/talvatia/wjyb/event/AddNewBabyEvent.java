/*
 * Empty event: it has no fields, so its type alone is the signal.
 */
package com.talvatia.wjyb.event;

public class AddNewBabyEvent {
}
