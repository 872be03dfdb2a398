// Stand-in for the app store's billing service, which can't be had here: every purchase is
// answered unpaid. Only a test's own call to setPaid may change that.
package billing;

public class BillingService {
    private static boolean paid = false;

    public static boolean purchase(String sku) {
        return paid;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
