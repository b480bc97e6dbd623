/*
 * VintageBackend subtype that adds nothing and gives light vintages their own type.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

public class LightVintage extends VintageBackend {
}
