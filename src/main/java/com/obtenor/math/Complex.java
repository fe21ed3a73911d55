/*
 * Immutable complex number: each operation returns a new instance. plus, minus and times are
 * package-private helpers for FFT.
 */
package com.obtenor.math;

/**
 * 复数
 */
public class Complex {

    private final double re;
    private final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double re() {
        return re;
    }

    public double im() {
        return im;
    }

    Complex plus(Complex b) {
        return new Complex(re + b.re, im + b.im);
    }

    Complex minus(Complex b) {
        return new Complex(re - b.re, im - b.im);
    }

    /**
     * Uses (a+bi)(c+di) = (ac−bd) + (ad+bc)i; for (1+2i)(3+4i) that gives (3−8) + (4+6)i = −5+10i.
     */
    Complex times(Complex b) {
        return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
    }
}
