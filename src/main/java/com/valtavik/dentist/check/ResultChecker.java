/*
 * Tells whether an object is a ResultModel, returning true or false from a plain instanceof test.
 */
package com.valtavik.dentist.check;

import com.valtavik.dentist.model.ResultModel;

public class ResultChecker {

    public static boolean isResultModel(Object obj) {

        boolean isResultModel = false;

        try {

            // A null argument fails instanceof and returns false.
            if (obj instanceof ResultModel) {

                isResultModel = true;

            } else {

                isResultModel = false;
            }

        } catch (Exception e) {

            e.printStackTrace();
            isResultModel = true;
        }

        return isResultModel;
    }
}
