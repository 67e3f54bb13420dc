/*
 * A final subclass that adds nothing; BaseCarrotFantasy.adHelper holds one instance of it.
 */
package com.talvotra.iceworld;

final class AdHelperImpl extends AdHelper {}
