/*
 * Empty public class whose only annotation silences unused-code warnings.
 */
package com.tornevio.rabbit.print;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
