package com.valtavik.dentist.model;

import java.io.Serializable;

/**
 * The "pages" object of dtime/cases. Nothing reads its keys, so none are kept.
 */
public class PageModel implements Serializable {
}
