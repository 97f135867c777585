/*
 * Computes factorials of doubles. Whole arguments use nfac, which holds 0! to 20!, extended by
 * multiplication; other arguments use exp(gammln(n+1)). A negative argument gives the negated
 * factorial of its absolute value.
 */
package uibk.mtk.parser.realparser;

class Factorial{

  private static double[] nfac=new double[]{1., 1., 2., 6., 24., 120., 720., 5040., 40320.,
   362880., 3628800., 39916800., 479001600., 6227020800., 87178291200.,
   1307674368000., 20922789888000., 355687428096000., 6402373705728000.,
   121645100408832000., 2432902008176640000.};

  private final static int N=nfac.length-1;

  private Factorial(){

  }//ende constructor



  static double[] cof={76.18009172947146,-86.50532032941678,
                              24.01409824083091,-1.231739572450155,
                              0.1208650973866179e-2,-0.5395239384953e-5};

    private static double gammln(double xx){
      double x,y,tmp,ser;
      int j;
      y=x=xx;
      tmp=x+5.5;
      tmp -= (x+0.5)*Math.log(tmp);
      ser=1.000000000190015;
      for (j=0;j<=5;j++) ser += cof[j]/(++y);
      return -tmp+Math.log(2.5066282746310007*ser/x);
    }


  private static double doublefac(double n){

    double r,a=(n+1.0);

    r=Math.exp(gammln(a));


    return r;
  }//ende doublefac

  private static double integerfac(int n){

    double r;

    // Below 20 the table is used; from 20 on, the method multiplies 21..n onto 20! and stops once
    // the product overflows to infinity.
    if(n<N){
      r=nfac[n];
    }
    else{
      r=nfac[N];
      for(int i=N+1;i<=n && !Double.isInfinite(r);i++){
        r*=i;
      }
    }

    return r;

  }

  static double factorial(double n){

    double r;

    double x=Math.abs(n);

    // Whole values take the integer path, for example 5.0 gives 120 and -3 gives -6; 2.5 goes to
    // doublefac.
    if(x==Math.floor(x+0.5) && !(n>Integer.MAX_VALUE)){
      r=integerfac((int)x);

    }
    else{
      r=doublefac(x);
    }

    return (n>=0?r:-r);
  }


}//ende class
