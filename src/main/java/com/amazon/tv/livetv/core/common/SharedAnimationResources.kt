package com.amazon.tv.livetv.core.common

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween

// Linear acceleration up to 75% of the fraction, then a quadratic deceleration.
private val horizontalCardMotionEasing = Easing { fraction ->
    if (fraction in 0f..0.75f) {
        // At 0.75 this reaches 0.9, where the decelerating branch takes over.
        fraction * 1.2f // accelerate
    } else {
        // 0.21 and 1.265 join the branches: fraction 0.75 gives f≈0.683 and output ≈0.90, and
        // fraction 1 gives output ≈1.0.
        val f = (fraction - 0.21f) * 1.265f // decelerate
        1f - (1f - f) * (1f - f)
    }
}

/**
 * A tween spec for horizontal card motion animations.
 * This can be used as a default spec for animations involving horizontal card scrolling or movement.
 */
val horizontalCardMotionTweenSpec = tween<Float>(
    durationMillis = 200, // A default duration of 200 milliseconds for horizontal card motion.
    easing = horizontalCardMotionEasing // The custom easing curve for the movement.
)
