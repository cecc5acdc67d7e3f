/*
 * Adds store-specific lines to the product card, with the layout chosen by the view situation
 * recorded in install. List items get a hidden pre-order line. Cart items get a secondary title
 * line and a delivery message line, and the base delivery line is removed. In any other situation
 * the secondary title is appended to the existing pricing line. bindViewModel branches on the same
 * stored situation, so it must be called after install, and it only touches the views that branch
 * created.
 */
package com.jalvilin.solletix.app.extensions;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.solletix.core.extensions.ProductInfoViewExtension;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.jalvilin.solletix.app.R;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * This class can be used to add customization to the product card (list & cart item)
 */
public class VinceProductInfoVewExtension implements ProductInfoViewExtension {
    /**
     * Unit names; each is used both to add its unit and later to toggle its visibility, so every
     * use must match.
     */
    private final String preOrderUnitName = "Vince Pre-order Line";
    private final String secondaryProductTitleCart = "Vince Secondary Title";
    private final String newDeliveryMessageName = "New Delivery Message";

    private UnitContentManipulation lineManager;

    private Resources resources;

    private TextView preOrderTextView;
    private TextView newDeliveryMessage;
    private TextView secondaryProductTitleTextView;

    /**
     * Set in install and read in bindViewModel to pick the matching binding branch.
     */
    ProductInfoViewExtensionPoint.Situation situation;

    @Override
    public void install(ProductInfoViewExtensionPoint extensionPoint) {
        resources = extensionPoint.getContext().getResources();
        lineManager = extensionPoint.getLinesManager();
        situation = extensionPoint.getViewSituation();
        if (situation == ProductInfoViewExtensionPoint.Situation.LIST_ITEM) {
            // The pre-order line starts hidden and appears only once bindViewModel sees the
            // pre-order badge.
            lineManager.addUnit(preOrderUnitName, 450);
            lineManager.setUnitVisibility(preOrderUnitName, View.GONE);
            preOrderTextView = new TextView(extensionPoint.getContext());
            preOrderTextView.setText("");
            ThemingUtils.style(preOrderTextView).c(R.string.theme_identifier_class_footnote);
            lineManager.addViewToUnit(preOrderTextView, preOrderUnitName);
        } else {
            // The secondary title view is built for every non-list situation; only where it is
            // placed differs.
            secondaryProductTitleTextView = new TextView(extensionPoint.getContext());
            secondaryProductTitleTextView.setText("");
            ThemingUtils.style(secondaryProductTitleTextView).c(R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_vince_secondary_title);

            if (situation == ProductInfoViewExtensionPoint.Situation.CART_ITEM) {
                lineManager.addUnit(secondaryProductTitleCart, 350);
                lineManager.setUnitVisibility(secondaryProductTitleCart, View.GONE);
                lineManager.addViewToUnit(secondaryProductTitleTextView, secondaryProductTitleCart);

                newDeliveryMessage = new TextView(extensionPoint.getContext());
                ThemingUtils.style(newDeliveryMessage).c(R.string.theme_identifier_class_footnote);
                lineManager.addUnit(newDeliveryMessageName, 405);
                lineManager.setUnitVisibility(newDeliveryMessageName, View.GONE);
                lineManager.addViewToUnit(newDeliveryMessage, newDeliveryMessageName);

                // Removing the base delivery line leaves the new message unit as the only delivery
                // text on a cart item.
                lineManager.removeUnit("line_delivery");
            } else {
                // No own unit exists here, so the view is added to the existing pricing line with
                // 20 pixels of left padding, and its visibility is later toggled on the view
                // itself.
                secondaryProductTitleTextView.setPadding(20,0,0,0);
                lineManager.addViewToUnit(secondaryProductTitleTextView, "line_pricing");
            }
        }
    }

    @Override
    public Subscription bindViewModel(ProductInfoViewModel model) {
        if (situation == ProductInfoViewExtensionPoint.Situation.LIST_ITEM) {
            return model.getProductCoreInfoViewModel().getProductInfo().subscribe(productInfo -> {
                // A null product info is ignored, so the line keeps whatever it last showed.
                if (productInfo != null) {
                    String c_badgeCustomAttributeString = productInfo.getCustomAttributeString("c_badge");
                    // Only an exact, case-sensitive match of the badge attribute with pre-order
                    // shows the line; a missing or different badge clears and hides it.
                    if (c_badgeCustomAttributeString != null && c_badgeCustomAttributeString.equals("pre-order")) {
                        preOrderTextView.setText(resources.getString(R.string.vince_preorder));
                        lineManager.setUnitVisibility(preOrderUnitName, View.VISIBLE);
                    } else {
                        preOrderTextView.setText("");
                        lineManager.setUnitVisibility(preOrderUnitName, View.GONE);
                    }
                }
            });
        } else if (situation == ProductInfoViewExtensionPoint.Situation.CART_ITEM) {
            // Subscriptions.from bundles both subscriptions, so unsubscribing the returned one
            // stops the product info and delivery text updates together.
            return Subscriptions.from(model.getProductCoreInfoViewModel().getProductInfo().subscribe(productInfo -> {
                if (productInfo != null) {
                    String secondaryProductTitleCustomAttributeString = productInfo.getCustomAttributeString("secondary_product_title");
                    if (secondaryProductTitleCustomAttributeString != null) {
                        secondaryProductTitleTextView.setText(secondaryProductTitleCustomAttributeString);
                        lineManager.setUnitVisibility(secondaryProductTitleCart, View.VISIBLE);
                    } else {
                        secondaryProductTitleTextView.setText("");
                        lineManager.setUnitVisibility(secondaryProductTitleCart, View.GONE);
                    }
                }
            }), model.getDeliveryMessageText().subscribe(text -> {
                // A null text hides the unit without clearing it, so the old text stays in the
                // view but is not shown.
                if (text == null) {
                    lineManager.setUnitVisibility(newDeliveryMessageName, View.GONE);
                } else {
                    newDeliveryMessage.setText(text);
                    lineManager.setUnitVisibility(newDeliveryMessageName, View.VISIBLE);
                }
            }));
        } else {
            // Same attribute logic as the cart case, but visibility is set on the TextView itself
            // because it shares the pricing unit with other content.
            return model.getProductCoreInfoViewModel().getProductInfo().subscribe(productInfo -> {
                if (productInfo != null) {
                    String secondaryProductTitleCustomAttributeString = productInfo.getCustomAttributeString("secondary_product_title");
                    if (secondaryProductTitleCustomAttributeString != null) {
                        secondaryProductTitleTextView.setText(secondaryProductTitleCustomAttributeString);
                        secondaryProductTitleTextView.setVisibility(View.VISIBLE);
                    } else {
                        secondaryProductTitleTextView.setText("");
                        secondaryProductTitleTextView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
