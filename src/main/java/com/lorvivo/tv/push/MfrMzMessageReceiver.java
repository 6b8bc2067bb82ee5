/*
 * Subclasses the Meizu push receiver and adds nothing, so all of its behavior is inherited.
 */
package com.lorvivo.tv.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {

}
