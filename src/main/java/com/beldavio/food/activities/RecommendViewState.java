/*
 * Page states: the collapse listener sets Min and the title animation listener sets Max.
 */
package com.beldavio.food.activities;

public enum RecommendViewState {
    Translating, Min, Max
}
