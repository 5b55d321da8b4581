/*
 * Empty Serializable class that declares no fields and no methods of its own.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class SelfInfoModel implements Serializable {
}
