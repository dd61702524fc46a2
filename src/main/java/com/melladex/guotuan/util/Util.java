package com.melladex.guotuan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;

import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.takeout.bean.FoodsStandardValue;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;

public class Util {

	/** Largest plaintext block RSA/PKCS#1 v1.5 takes with a 1024-bit key. */
	private static final int RSA_BLOCK = 117;

	/**
	 * Asks msg with two buttons; the ok button sends what (with obj, arg1, arg2) to handler, the
	 * cancel button only closes the dialog.
	 */
	public static void hintDialogTwo(Context context, final Handler handler, String msg, String cancel,
			String ok, final int what, final Object obj, final int arg1, final int arg2) {
		new AlertDialog.Builder(dialogContext(context)).setMessage(msg)
				.setNegativeButton(cancel, null)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message m = handler.obtainMessage(what, arg1, arg2, obj);
						m.sendToTarget();
					}
				}).show();
	}

	/** Asks prompt and, on confirm, opens the dialer with phone. */
	public static void dialPhoneDialog(final Context context, String phone, String prompt) {
		final String number = phone;
		new AlertDialog.Builder(dialogContext(context)).setMessage(prompt + "\n" + number)
				.setNegativeButton("取消", null)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				}).show();
	}

	public static boolean isPhoneNum(String phone) {
		return StringUtil.isPhoneNum(phone);
	}

	/**
	 * Encrypts json for the server with its public key (X.509, Base64): RSA/ECB/PKCS1Padding over
	 * the UTF-8 bytes in blocks of at most 117 bytes, the ciphertexts joined and Base64 encoded.
	 */
	public static String signPublic(String json, String rsaPubKeyB64) {
		try {
			byte[] keyBytes = Base64.decode(rsaPubKeyB64, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] plain = json.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int off = 0; off < plain.length; off += RSA_BLOCK) {
				out.write(cipher.doFinal(plain, off, Math.min(RSA_BLOCK, plain.length - off)));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("sign failed", e);
		}
	}

	/** How far the list is scrolled, in pixels (rows above the first visible one counted at its height). */
	public static int getScrollY(AbsListView list) {
		View c = list.getChildAt(0);
		if (c == null) {
			return 0;
		}
		return -c.getTop() + list.getFirstVisiblePosition() * c.getHeight();
	}

	/**
	 * Lets the user pick one standard (size, flavour...) of a food. On confirm the food with that
	 * standard and its count in the cart plus one is sent as what (obj the food, arg1/arg2 the
	 * tap position) for the caller to store and animate.
	 */
	public static void addFoodStandard(final Context context, final Handler handler, final int what,
			final TakeoutFoodBean food, final int x, final int y) {
		final List<FoodsStandardValue> values = food.getFood_standard_beans();
		String[] names = new String[values.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = values.get(i).getName() + "  ￥" + NumberUtil.doubleTwo(values.get(i).getPrice());
		}
		final int[] chosen = { 0 };
		new AlertDialog.Builder(dialogContext(context)).setTitle(food.getName())
				.setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chosen[0] = which;
					}
				}).setNegativeButton("取消", null)
				.setPositiveButton("加入购物车", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FoodsStandardValue v = values.get(chosen[0]);
						TakeoutFoodBean bean = GsonUtil.getObject(GsonUtil.getJson(food), TakeoutFoodBean.class);
						bean.setGood_id(0);
						bean.setStandard(v.getName());
						bean.setStand_id(v.getId());
						bean.setPrice(v.getPrice());
						int inCart = new TakeoutAddFoodDBUtils(context).getGoodSelectNum("" + food.getId(), v.getName());
						bean.setPay_number(inCart + 1);
						handler.obtainMessage(what, x, y, bean).sendToTarget();
					}
				}).show();
	}

	/** A dialog of a tab's screen must be shown through the tab host. */
	private static Context dialogContext(Context context) {
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			return ((Activity) context).getParent();
		}
		return context;
	}
}
