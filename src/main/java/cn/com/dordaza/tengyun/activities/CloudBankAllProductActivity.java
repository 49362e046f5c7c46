package cn.com.dordaza.tengyun.activities;

/**
 * A bank's loan products (全部产品), opened with "bank_name" (and "bank_id" or "formRadar"). Nothing
 * in the app tells how it lists them, so it is a plain screen showing what it was given.
 */
public class CloudBankAllProductActivity extends PlainActivity {
}
