/*
 * Non-instantiable holder of fixed settings: machine precision and bundle name.
 */
package uibk.mtk.lang;

public final class Settings {
    private Settings() {
    }

    public static double getMachinePrecision() {
        return 2.2e-16;
    }

    public static String getRessourceBundle() {
        return "";
    }
}
