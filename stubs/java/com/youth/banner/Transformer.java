/*
 * Stand-in for com.youth.banner.Transformer (youth Banner 1.4, which no registry serves): the page-change animation
 * a banner is given. The stand-in Banner keeps it and does not animate.
 */
package com.youth.banner;

/**
 * Only Default here; Banner 1.4 offers many animations.
 */
public enum Transformer {
    Default
}
