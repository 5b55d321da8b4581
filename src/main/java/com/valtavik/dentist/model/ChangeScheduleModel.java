/*
 * Empty Serializable class with no fields, methods or behavior of its own.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class ChangeScheduleModel implements Serializable {
}
