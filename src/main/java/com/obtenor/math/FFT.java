/*
 * Recursive radix-2 Cooley–Tukey transform that splits the input into even and odd samples at each
 * level.
 */
package com.obtenor.math;

/**
 * 基 2 快速傅立叶变换；长度必须是 2 的幂
 */
public class FFT {

    public static Complex[] fft(Complex[] x) {
        int n = x.length;
        // A single sample is its own transform; a new array is returned, so the result never
        // aliases the input.
        if (n == 1) {
            return new Complex[]{x[0]};
        }
        // Only oddness is checked at each level, so a length that is not a power of two fails
        // deeper down: 6 splits into two halves of 3, and 3 is odd, so that call throws.
        if (n == 0 || n % 2 != 0) {
            throw new IllegalArgumentException("n is not a power of 2");
        }
        Complex[] half = new Complex[n / 2];
        for (int k = 0; k < n / 2; k++) {
            half[k] = x[2 * k];
        }
        Complex[] even = fft(half);
        // Refilling the same buffer is allowed because the recursive call has already finished and
        // returned its own new array.
        for (int k = 0; k < n / 2; k++) {
            half[k] = x[2 * k + 1];
        }
        Complex[] odd = fft(half);

        Complex[] y = new Complex[n];
        for (int k = 0; k < n / 2; k++) {
            // Twiddle factor e^(−2πik/n); for n = 4 and k = 1 the angle is −π/2, which gives about
            // (0, −1). Each pair k and k+n/2 is then formed as even ± w·odd.
            double angle = -2 * k * Math.PI / n;
            Complex wk = new Complex(Math.cos(angle), Math.sin(angle)).times(odd[k]);
            y[k] = even[k].plus(wk);
            y[k + n / 2] = even[k].minus(wk);
        }
        return y;
    }
}
