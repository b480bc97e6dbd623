/*
 * Computes the factorial of input once in the constructor; zero or negative input yields 1.
 */
package app.content;

public class Factorial {
    public final int input;

    public final int factorial;

    public Factorial(int i) {
        input = i;
        int accumulegue = 1;
        for (int start = 1; start <= input; start++) {
            accumulegue *= start;
        }
        factorial = accumulegue;
    }
}
