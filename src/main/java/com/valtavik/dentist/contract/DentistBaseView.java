/*
 * Marker view that extends the raw BaseLceView type without adding methods.
 */
package com.valtavik.dentist.contract;

import valtavik.beizhi.lib.base.BaseLceView;

public interface DentistBaseView extends BaseLceView{
}
