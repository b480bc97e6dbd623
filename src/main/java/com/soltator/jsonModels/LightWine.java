/*
 * WineBackend subtype that adds nothing and gives light wines their own type.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.WineBackend;

public class LightWine extends WineBackend {
}
