/*
 * Implements several callbacks whose behavior is picked by the kind number given at construction.
 * As an error callback it shows the error as a long toast, and for any kind but 5 also writes it
 * to the Holder log with a payQueryError prefix. As a text callback it shows a refresh toast
 * unless ProductManager.shouldShowPaywall() is true. check runs one yes/no test per kind: summed
 * counts from a cached summary, build-property markers of an emulator, a positive VIP type, an app
 * tag, or a parsed scroll-content string.
 */
package com.privetra.support;

import android.os.Build;
import android.util.Pair;

import com.privetra.colors.ColorsApplication;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.pay.entity.account.ColorsVip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class ConditionChecker implements ConditionCheck, ErrorCallback, TextCallback, Defaults5 {
  public final int kind;

  public void onError(Throwable unc) {
    switch(this.kind) {
    case 5:
      Toaster.showLongToast(unc.toString());
      return;
    default:
      Holder.instance.writeLine("payQueryError:" + unc);
      Toaster.showLongToast(unc.toString());
    }
  }

  @Override
  public void onText(String text) {
    if (ProductManager.shouldShowPaywall()) {
      return;
    }
    Toaster.showShortToastRes(R.string.pay_refreshed);
  }

  public boolean check() {
    switch(this.kind) {
    case 0:
      // Kind 0 reads the counts string cached in the event's map, computing savingSummary() and
      // storing it there on first use, so later checks reuse it.
      NoSubscriberEvent event = NoSubscriberHolder.noSubscriberEvent;
      Pair threshold = new Pair<>(2, 1);
      String counts = (String) ((LinkedHashMap) event.value).get("counts");
      if (counts == null) {
        counts = NoSubscriberEvent.savingSummary();
        ((LinkedHashMap) event.value).put("counts", counts);
      }
      ArrayList<String> entries = new ArrayList<>();
      if (counts != null && !"".equals(counts)) {
        // Each match captures the text after a colon up to the next plus sign or the end; e.g.
        // 'a:5_x_y+b:3_z' yields '5_x_y' and '3_z'.
        Matcher matcher = Pattern.compile(":([^+]+)+").matcher(counts);
        while (matcher.find()) {
          entries.add(matcher.group(1));
        }
      }
      Pair totals;
      if (entries.isEmpty()) {
        totals = new Pair<>(0, 0);
      } else {
        int total = 0;
        int items = 0;
        Iterator<String> iterator = entries.iterator();
        while (true) {
          if (!iterator.hasNext()) {
            Integer totalValue = total;
            Integer itemsValue = items;
            totals = new Pair<>(totalValue, itemsValue);
            break;
          }
          String entry = iterator.next();
          if (entry != null) {
            // An entry adds its first underscore field (0 if not a number) to total and its
            // remaining field count to items; '5_x_y' and '3_z' give total 8 and items 3, and 8 >
            // 2 with 3 > 1 makes check true. Entries without an underscore add nothing.
            String[] fields = entry.split("_");
            if (fields.length >= 2) {
              total += parseIntOrZero(fields[0]);
              items += fields.length - 1;
            }
          }
        }
      }
      return ((Integer) totals.first).intValue() > ((Integer) threshold.first).intValue() && ((Integer) totals.second).intValue() > ((Integer) threshold.second).intValue();
    case 1:
      // Emulator detection from build properties
      Locale locale = Locale.ROOT;
      // Lowercasing with Locale.ROOT keeps the substring tests independent of the device language.
      String fingerprint = Build.FINGERPRINT.toLowerCase(locale);
      String model = Build.MODEL.toLowerCase(locale);
      String manufacturer = Build.MANUFACTURER.toLowerCase(locale);
      String hardware = Build.HARDWARE.toLowerCase(locale);
      return fingerprint.contains("generic") || fingerprint.contains("sdk") || fingerprint.startsWith("unknown")
              || model.contains("emulator") || model.contains("virtual") || model.contains("google_sdk")
              || model.contains("container") || manufacturer.contains("unknown") || manufacturer.contains("generic")
              || hardware.contains("goldfish") || hardware.contains("vbox");
    case 2:
      // Kind 2 is true only for a positive VIP type; with no VIP object the type counts as 0,
      // giving false.
      ColorsVip vip = ProductManager.getColorsVip();
      int vipType = 0;
      if (vip != null) {
        vipType = vip.getVipType();
      }
      String vipTypeText = String.valueOf(vipType);
      try {
        if (Integer.parseInt(vipTypeText) > 0) {
          return true;
        }
      } catch (Throwable ignored) {
      }
      return false;
    case 3:
      // Kind 3 needs BytesUtils.service; it is true when there is no current product or its tag
      // list is null, otherwise whether the tags contain 8. Without the service it falls through
      // to the final false.
      if (BytesUtils.service != null) {
        ProductAndVip product = ProductManager.currentProduct;
        Boolean hasTag = null;
        if (product != null) {
          List<Long> apptags = product.getApptags();
          if (apptags != null) {
            hasTag = apptags.contains(8L);
          }
        }
        if (hasTag == null) {
          return true;
        }
        return hasTag;
      }
      break;
    default:
      // The default kind, with BytesUtils.service set, splits the scroll content on underscores
      // into 'start-end' parts, where a missing or non-numeric value counts as 0.
      if (BytesUtils.service != null) {
        String scrollContent = NetToolManager.getScrollContent(ColorsApplication.instance);
        if (scrollContent != null && !"".equals(scrollContent)) {
          String[] parts = scrollContent.split("_");
          if (parts != null && parts.length >= 2) {
            List<IntPair2> list = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
              if (i > 0) {
                String part = parts[i];
                if (part != null && !"".equals(part)) {
                  String[] range = part.split("-");
                  list.add(new IntPair2(parseIntOrZero(range.length > 0 ? range[0] : null), parseIntOrZero(range.length > 1 ? range[1] : null)));
                }
              }
            }
            // Every part after the first becomes a pair; two or more pairs, or one pair whose
            // first value exceeds twice its second, give true. E.g. '1-5_7-3' yields the single
            // pair (7,3), and 7 > 6 gives true.
            if (list.size() >= 2 || (list.size() == 1 && ((Integer) list.get(0).first).intValue() > 2 * ((Integer) list.get(0).second).intValue())) {
              return true;
            }
            // Otherwise the first part decides: true only when its start exceeds its end;
            // '9-4_1-1' yields (1,1), which fails 1 > 2, and then 9 > 4 gives true.
            if (parts[0] != null && !"".equals(parts[0])) {
              String[] firstRange = parts[0].split("-");
              int start = parseIntOrZero(firstRange.length > 0 ? firstRange[0] : null);
              int end = parseIntOrZero(firstRange.length > 1 ? firstRange[1] : null);
              if (start <= end) {
                return false;
              } else {
                return true;
              }
            }
          }
        }
      }
    }
    // Reached when a kind's precondition fails, such as no service, empty scroll content, fewer
    // than two parts or an empty first part.
    return false;
  }

  public ConditionChecker(int kind) {
    this.kind = kind;
  }

  /**
   * Gives 0 for null or non-numeric text instead of throwing, so malformed fields count as zero.
   */
  private static Integer parseIntOrZero(String text) {
    int value = 0;
    try {
        value = Integer.parseInt(text);
    } catch (Throwable t) {
    }
    return value;
  }
}
