/*
 * Draws an analog clock face for a time given in minutes. The face and hand images are decoded
 * once at construction. Each onDraw draws the face and both rotated hands into an off-screen
 * bitmap, then scales that bitmap to the view's shorter side and centres it. setTime only stores
 * the value, which shows at the next draw.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClockView extends View {
	/**
	 * The hand's pivot sits this many pixels above the bottom edge of its image.
	 */
	static final int CENTER_OFFSET = 22; // 針の回転中心のオフセット

	private int mMinutes = 0; // 分
	private Bitmap bmpCanvas;
	private Bitmap bmpClock;
	private Bitmap bmpLong;
	private Bitmap bmpShort;
	private Context mContext;

	public ClockView(Context context) {
		super(context);
		mContext = context;
		loadBitmap();
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		loadBitmap();

	}

	// 画像読み込み
	private void loadBitmap() {
		bmpClock = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.clock);
		bmpLong = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.hari_long);
		bmpShort = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.hari_short);
		// 描画用Bitmapを生成
		bmpCanvas = Bitmap.createBitmap(bmpClock.getWidth(),
				bmpClock.getHeight(), Bitmap.Config.ARGB_8888);
	}

	// 時刻を設定
	public void setTime(int minutes) {
		mMinutes = minutes; // 分
	}

	// 時計の描画
	private void drawClock(Canvas canvas, int hour, int minutes) {
		double angle; // 角度

		// 文字盤を出力
		Canvas canvasBuffer = new Canvas();
		canvasBuffer.setBitmap(bmpCanvas);
		canvasBuffer.drawBitmap(bmpClock, 0f, 0f, null);

		// 変換行列
		Matrix matrix = new Matrix();

		// 時針の回転角度を計算
		angle = ((hour % 12) * 30) + ((double) minutes * 30 / 60);
		// 時針の中心を回転軸にするために平行移動します
		matrix.postTranslate(-bmpShort.getWidth() / 2, -bmpShort.getHeight()
				+ CENTER_OFFSET);
		// The image is first shifted so its pivot lies at the origin, then rotated about the
		// origin, then moved to the face centre. The hour hand turns 30 degrees per hour plus half
		// a degree per minute, so 14:30 gives (14 % 12) * 30 + 30 * 30 / 60 = 75 degrees.
		matrix.postRotate((float) angle); // 回転
		matrix.postTranslate(bmpClock.getWidth() / 2, bmpClock.getHeight() / 2);// 時針を文字盤の中心の位置まで平行移動します
		canvasBuffer.drawBitmap(bmpShort, matrix, null); // 描画

		// 分針の回転角度を計算
		angle = 360 * (double) minutes / 60;
		// 分針の中心を回転軸にするために平行移動します
		matrix.reset();
		matrix.postTranslate(-bmpLong.getWidth() / 2, -bmpLong.getHeight()
				+ CENTER_OFFSET);
		// The minute hand turns 6 degrees per minute, so 30 minutes gives 180 degrees.
		matrix.postRotate((float) angle); // 回転
		matrix.postTranslate(bmpClock.getWidth() / 2, bmpClock.getHeight() / 2);// 分針を文字盤の中心の位置まで平行移動します
		canvasBuffer.drawBitmap(bmpLong, matrix, null); // 描画

		// Viewの大きさに合わせてから描画
		float scale;
		float offsetW;
		float offsetH;
		matrix.reset();
		float size;
		// The shorter side sets the fit. For a 400x600 view, size is 400, scale is 400 divided by
		// the buffer width, offsetW is 0 and offsetH is (600 - 400) / 2 = 100.
		if (canvas.getWidth() < canvas.getHeight()) {
			size = canvas.getWidth();
			scale = (float) canvas.getWidth() / canvasBuffer.getWidth();
		} else {
			size = canvas.getHeight();
			scale = (float) canvas.getHeight() / canvasBuffer.getHeight();
		}
		offsetW = (canvas.getWidth() - size) / 2;
		offsetH = (canvas.getHeight() - size) / 2;
		matrix.postScale(scale, scale);
		matrix.postTranslate(offsetW, offsetH);
		canvas.drawBitmap(bmpCanvas, matrix, null);

	}

	// コンポーネント描画
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 背景を白で塗り潰します
		canvas.drawARGB(255, 255, 255, 255);
		// viewの横幅を取得
		int width = canvas.getWidth();
		// viewの高さを取得
		int height = canvas.getHeight();

		// 縁を表示
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		float size = (float) (width < height ? width : height) / 2 * 0.8f;
		canvas.drawCircle(width / 2, height / 2, size, paint);

		// 24時間以内に丸める
		mMinutes = mMinutes % (24 * 60);

		// After wrapping to one day, 1530 minutes becomes 90, which is drawn as hour 1 and minute
		// 30.
		drawClock(canvas, mMinutes / 60, mMinutes % 60);

	}

}
