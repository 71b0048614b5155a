package unnamed;

/**
 * Computes e raised to a power.
 */
public final class ExpCalculator {

	/**
	 * Index 0 is used for x >= 0 and index 1 for negative x, chosen by the sign bit. ln2 is split
	 * into high and low parts so that k * ln2HI stays exact.
	 */
	private final double half[] = { 0.5, -0.5, };
	private final double ln2HI[] = { 0.6931471803691238, -0.6931471803691238, };
	private final double ln2LO[] = { 1.9082149292705877e-10, -1.9082149292705877e-10, };

	public ExpCalculator() {
	}

	public final double exp(double x) // default IEEE double exp
	{
		double y;
		double hi = 0.0;
		double lo = 0.0;
		double c;
		double t;
		int k = 0;
		int xsb;
		int hx;

		// Only the high word is used to sort |x| into ranges by exponent and leading mantissa
		// bits.
		hx = (int) (Double.doubleToLongBits(x) >>> 32); /* high word of x */
		xsb = (hx >> 31) & 1; /* sign bit of x */
		hx &= 0x7fffffff; /* high word of |x| */

		/* filter out non-finite argument */
		if (hx >= 0x40862E42) { /* if |x|>=709.78... */
			if (hx >= 0x7ff00000) {
				if (((hx & 0xfffff) | ((int) Double.doubleToLongBits(x))) != 0)
					return x + x;
				/* NaN */else
					return (xsb == 0) ? x : 0.0; /* exp(+-inf)={inf,0} */
			}
			if (x > 709.782712893384)
				return Double.POSITIVE_INFINITY;
			/* overflow */
			if (x < -745.1332191019411)
				return 0.0; /* underflow */
		}

		/* argument reduction */
		if (hx > 0x3fd62e42) { /* if |x| > 0.5 ln2 */
			if (hx < 0x3FF0A2B2) { /* and |x| < 1.5 ln2 */
				hi = x - ln2HI[xsb];
				lo = ln2LO[xsb];
				k = 1 - xsb - xsb;
			} else {
				// This gives k = round(x / ln2). Adding half[xsb] makes truncation round to
				// nearest for either sign. For example, x = 10 gives 14.43 + 0.5, so k = 14.
				k = (int) (1.4426950408889634 * x + half[xsb]);
				t = k;
				hi = x - t * ln2HI[0]; /* t*ln2HI is exact here */
				lo = t * ln2LO[0];
			}
			x = hi - lo;
		} else if (hx < 0x3e300000) { /* when |x|<2**-28 */
			if (x + 1.0e300 > 1.0)
				return x + 1.0; /* trigger inexact */
		}

		/* x is now in primary range */
		t = x * x;
		/* c = x - x**2 * P(x**2) around [-0.34658,0.34658] */
		c = x - t * (0.16666666666666602 + t * (-0.0027777777777015593 + t * (6.613756321437934e-05 + t * (-1.6533902205465252e-06 + t * 4.1381367970572385e-08))));

		if (k == 0) {
			return 1.0 - ((x * c / (c - 2.0)) - x);
		}

		t = 1.0 - ((lo - (x * c / (2.0 - c))) - hi);

		if (k < -1021) {
			// Below -1021 the result is subnormal, so k + 1000 is added to the exponent and the
			// value is then scaled by 2^-1000.
			y = Double.longBitsToDouble(Double.doubleToLongBits(t) + ((long) (k + 1000) << 52)) * 9.332636185032189e-302;
			return y;
		} else {
			// Adding k to the exponent bits multiplies by 2^k.
			return Double.longBitsToDouble(Double.doubleToLongBits(t) + ((long) k << 52));
		}

	}

}
