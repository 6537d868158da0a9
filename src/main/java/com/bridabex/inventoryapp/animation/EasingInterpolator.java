/*
 * Maps an animation's linear progress, normally 0 to 1, onto the eased curve chosen by the Ease
 * constant given at construction, for use as an Android TimeInterpolator. getInterpolation
 * switches on that constant and either evaluates a closed-form curve inline or hands off to the
 * power and bounce helpers at the bottom. The in-out variants double the input, run the in half
 * below 1 and a mirrored out half above it, and scale the halves into 0 to 0.5 and 0.5 to 1.
 */
package com.bridabex.inventoryapp.animation;

import android.animation.TimeInterpolator;

public class EasingInterpolator implements TimeInterpolator
{
   /**
    * Fixed for the object's lifetime; a null value makes the switch in getInterpolation throw
    * NullPointerException.
    */
   public final Ease ease;

   public EasingInterpolator(Ease ease)
   {
      this.ease = ease;
   }

   @Override
   public float getInterpolation(float value)
   {
      switch (ease) // Basic steps easing functions
      {
         case quadraticEaseIn:
            return powIn(value, 2.0);

         case quadraticEaseOut:
            return powOut(value, 2.0);

         case quadraticEaseInOut:
            return powInOut(value, 2.0);

         case cubicEaseIn:
            return powIn(value, 3.0);

         case cubicEaseOut:
            return powOut(value, 3.0);

         case cubicEaseInOut:
            return powInOut(value, 3.0);

         case quarticEaseIn:
            return powIn(value, 4.0);

         case quarticEaseOut:
            return powOut(value, 4.0);

         case quarticEaseInOut:
            return powInOut(value, 4.0);

         case quinticEaseIn:
            return powIn(value, 5.0);

         case quinticEaseOut:
            return powOut(value, 5.0);

         case quinticEaseInOut:
            return powInOut(value, 5.0);

         // Constant speed
         case linear:
            return value;

         // Sinusoids
         case sinusoidalEaseIn:
            return (float) (1 - Math.cos(value * Math.PI / 2));

         case sinusoidalEaseOut:
            return (float) Math.sin(value * Math.PI / 2);

         case sinusoidalEaseInOut:
            return (float) (-0.5 * (Math.cos(value * Math.PI) - 1));

         // Backward (or forward) easing: un petit dépassement
         case backEaseIn:
         {
            // s sets the overshoot: at value 0.5 the result is 0.25 * (2.7 * 0.5 - 1.7) = -0.0875,
            // dipping below the start before rising to 1 at value 1.
            double s = 1.7;
            return (float) (value * value * ((s + 1) * value - s));
         }

         case backEaseOut:
         {
            double s = 1.7;
            value -= 1;
            return (float) (value * value * ((s + 1) * value + s) + 1);
         }

         case backEaseInOut:
         {
            // The in-out variant is computed in float precision
            float s = (float) (1.7f * 1.525);
            value *= 2;
            if (value < 1)
            {
               return (float) (0.5 * (value * value * ((s + 1) * value - s)));
            }
            else
            {
               value -= 2;
               return (float) (0.5 * (value * value * ((s + 1) * value + s) + 2));
            }
         }

         // Circular easing
         case circularEaseIn:
            return (float) (-(Math.sqrt(1 - value * value) - 1));

         case circularEaseOut:
            return (float) (Math.sqrt(1 - (value - 1) * (value - 1)));

         case circularEaseInOut:
            value *= 2;
            if (value < 1)
            {
               return (float) (-0.5 * (Math.sqrt(1 - value * value) - 1));
            }
            else
            {
               value -= 2;
               return (float) (0.5 * (Math.sqrt(1 - value * value) + 1));
            }

         // Bounce easing
         case bounceEaseIn:
            return bounceIn(value);

         case bounceEaseOut:
            return bounceOut(value);

         case bounceEaseInOut:
            // Split at 0.5: each half runs the bounce over the full 0..1 range and is squeezed
            // into half the output, so value 0.5 gives 0.5 * bounceOut(0) + 0.5 = 0.5.
            if (value < 0.5)
               return 0.5f * bounceIn(value * 2);
            else
               return 0.5f * bounceOut(value * 2 - 1) + 0.5f;

         // Elastic easing
         case elasticEaseIn:
            // Returns the endpoints exactly, because the formula at value 0 gives a tiny nonzero
            // result, about 2^-10 times a sine, instead of 0.
            if(value == 0 || value == 1)
               return value;
            else
            {
               double period = 0.3;
               // With amplitude 1, asin(1) is pi/2, so s is a quarter period, 0.3 / (2 * pi) * pi
               // / 2 = 0.075, which makes value 1 yield sin(-pi/2) = -1, negated to 1.
               double amplitude = 1, pi2 = Math.PI * 2, s = period / pi2 * Math.asin(1 / amplitude);
               value -= 1;
               return (float) -(amplitude * Math.pow(2, 10 * value) * Math.sin((value - s) * pi2 / period));
            }

         case elasticEaseOut:
            if(value == 0 || value == 1)
               return value;
            else
            {
               double period = 0.3;
               double amplitude = 1, pi2 = Math.PI * 2, s = period / pi2 * Math.asin(1 / amplitude);
               return (float) (amplitude * Math.pow(2, -10 * value) * Math.sin((value - s) * pi2 / period) + 1);
            }

         case elasticEaseInOut:
         {
            double period = 0.45;
            double amplitude = 1, pi2 = Math.PI * 2, s = period / pi2 * Math.asin(1 / amplitude);
            value *= 2;
            if (value < 1)
            {
               value -= 1;
               return (float) (-0.5 * (amplitude * Math.pow(2, 10 * value) * Math.sin((value - s) * pi2 / period)));
            }
            else
            {
               value -= 1;
               return (float) (amplitude * Math.pow(2, -10 * value) * Math.sin((value - s) * pi2 / period) * 0.5 + 1);
            }
         }

         // Any constant without its own case runs at constant speed like linear.
         default:
            return value;
      }
   }

   private static float powIn(float value, double power)
   {
      return (float) Math.pow(value, power);
   }

   private static float powOut(float value, double power)
   {
      return (float) (1 - Math.pow(1 - value, power));
   }

   private static float powInOut(float value, double power)
   {
      value *= 2;
      // Example with power 2: value 0.25 doubles to 0.5 and gives 0.5 * 0.25 = 0.125; value 0.5
      // doubles to exactly 1, takes the out branch and gives 1 - 0.5 * 1 = 0.5, so the halves meet
      // at the midpoint.
      return value < 1 ? (float) (0.5 * Math.pow(value, power)) : (float) (1 - 0.5 * Math.pow(2 - value, power));
   }

   private static float bounceIn(float value)
   {
      // Mirrors bounceOut in both time and value, so the bounces happen at the start instead of
      // the end.
      return 1 - bounceOut(1 - value);
   }

   private static float bounceOut(float value)
   {
      // Four parabolic arcs share the curvature 7.5625 (2.75 squared) and each reaches 1 at its
      // edges; the last lands on 1 exactly: at value 1, 1 - 2.625 / 2.75 is 1 / 22 and 7.5625 /
      // 484 + 0.984375 = 1.
      if (value < 1 / 2.75) return 7.5625f * value * value;
      if (value < 2 / 2.75) { value -= 1.5f / 2.75f; return 7.5625f * value * value + 0.75f; }
      if (value < 2.5 / 2.75) { value -= 2.25f / 2.75f; return 7.5625f * value * value + 0.9375f; }
      value -= 2.625f / 2.75f;
      return 7.5625f * value * value + 0.984375f;
   }
}
