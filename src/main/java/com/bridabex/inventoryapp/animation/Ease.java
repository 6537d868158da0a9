/*
 * Lists the easing curves by name: quadratic, cubic, quartic, quintic, sinusoidal, back, circular,
 * bounce and elastic curves, each with ease-in, ease-out and ease-in-out forms, plus one linear
 * curve.
 */
package com.bridabex.inventoryapp.animation;

/**
 * Easing curves understood by EasingInterpolator.
 */
public enum Ease {
    quadraticEaseIn, quadraticEaseOut, quadraticEaseInOut,
    cubicEaseIn, cubicEaseOut, cubicEaseInOut,
    quarticEaseIn, quarticEaseOut, quarticEaseInOut,
    quinticEaseIn, quinticEaseOut, quinticEaseInOut,
    linear,
    sinusoidalEaseIn, sinusoidalEaseOut, sinusoidalEaseInOut,
    backEaseIn, backEaseOut, backEaseInOut,
    circularEaseIn, circularEaseOut, circularEaseInOut,
    bounceEaseIn, bounceEaseOut, bounceEaseInOut,
    elasticEaseIn, elasticEaseOut, elasticEaseInOut
}
