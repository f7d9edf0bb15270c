/*
 * Shows a PDF one page at a time and can export the shown page, or every page stacked into one
 * tall image, as a JPEG for PreviewActivity. initUI binds the views and calls openPdf with the
 * path from the "mpath" extra. That sets the pdfiumCore, pdfDocument and pdfbitmap fields, which
 * next, pre and both click handlers then rely on. Each page is rendered with Pdfium into an
 * RGB_565 bitmap 80 px narrower than the screen, with its height scaled to keep the page's
 * proportions. onDestroy closes the document.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class pdfActivity extends MyBaseNoSwipeBackActivity {
	@BindView(R.id.ll_web_dangqiang)
	LinearLayout ll_web_dangqiang;
	@BindView(R.id.ll_daying)
	LinearLayout ll_daying;
	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.pdf_layout)
	RelativeLayout pdf_layout;

	@BindView(R.id.ll_web_suoyou)
	LinearLayout ll_web_suoyou;
	/**
	 * Zero-based index of the page on screen; next and pre keep it between 0 and pageCount - 1.
	 */
	int pageNum = 0;
	PdfiumCore pdfiumCore;
	PdfDocument pdfDocument;
	/**
	 * The bitmap currently set on imageView; the current-page export reads it, and each render
	 * replaces it.
	 */
	Bitmap pdfbitmap;

	@Override
	public void initUI() {

		setMyTitle(getString(R.string.tabfile));
		// Must run before openPdf, which draws into the bound imageView.
		ButterKnife.bind(this);
		String mpath = getIntent().getStringExtra("mpath");
		pdf_layout.setVisibility(View.VISIBLE);
		openPdf(mpath);
	}

	public void regUIEvent() {

		ll_web_dangqiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bitmap webbitmap = null;
				webbitmap = Bitmap.createBitmap(pdfbitmap);

				// The file name is getDateNowII() followed by "page.jpg"; any file already at that
				// name is deleted so compress writes a fresh one.
				File appDir = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
				if (appDir.exists()) {
					appDir.delete();
				}
				try {
					FileOutputStream fos = new FileOutputStream(appDir.getAbsoluteFile());
					// compress returns false when it cannot encode; that is turned into an
					// IOException so the catch path recycles the bitmap and returns without
					// opening the preview.
					boolean written = webbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

					fos.close();
					if (!written) {
						throw new IOException("JPEG not written");
					}
				} catch (Exception e) {
					e.printStackTrace();
					webbitmap.recycle();
					return;
				}
				// Recycled on both paths to free its pixel memory; only the file path goes to the
				// preview.
				webbitmap.recycle();
				//发射PreviewActivity意图
				Intent intent = new Intent(pdfActivity.this, PreviewActivity.class);
				intent.putExtra("imagePath", appDir.getPath());
				startActivityForResult(intent, 343);

			}
		});

		ll_web_suoyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bitmap webbitmap = null;
				// Renders every page of the document and stacks them into one bitmap, so memory
				// grows with page count.
				webbitmap = showmore();
				File appDir = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
				if (appDir.exists()) {
					appDir.delete();
				}
				try {
					FileOutputStream fos = new FileOutputStream(appDir.getAbsoluteFile());
					// Quality 90 here, against 100 for the single page, which keeps the multi-page
					// file smaller.
					boolean written = webbitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.close();
					if (!written) {
						throw new IOException("JPEG not written");
					}
				} catch (Exception e) {
					e.printStackTrace();
					webbitmap.recycle();
					return;
				}
				webbitmap.recycle();
				//发射PreviewActivity意图
				Intent intent = new Intent(pdfActivity.this, PreviewActivity.class);
				intent.putExtra("imagePath", appDir.getPath());
				startActivityForResult(intent, 343);

			}
		});

	}

	/**
	 * Stacks the bitmaps top to bottom, left-aligned at x = 0. The canvas takes the widest width
	 * and the summed height: pages of 1000x1400 and 1000x700 give a 1000x2100 canvas, with the
	 * second page drawn at top 1400. The list must hold at least one bitmap, and every input
	 * bitmap is recycled, so callers must not use them afterwards.
	 */
	private Bitmap drawMulti(ArrayList<Bitmap> imgBit) {
		int width = imgBit.get(0).getWidth();
		int height = imgBit.get(0).getHeight();
		for (int i = 1; i < imgBit.size(); i++) {
			//横向长度获取最大值，纵向高度叠加
			if (width < imgBit.get(i).getWidth()) {
				width = imgBit.get(i).getWidth();
			}
            height += imgBit.get(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(imgBit.get(0), 0, 0, null);
		int currentTop = 0;
		for(int j = 1; j < imgBit.size(); j++){
			// currentTop is the summed height of all earlier bitmaps, so each one starts where the
			// previous one ends.
			currentTop += imgBit.get(j - 1).getHeight();
			canvas.drawBitmap(imgBit.get(j), 0, currentTop, null);
		}
		for (Bitmap page : imgBit) {
			page.recycle();
		}
		return bitmap;
	}
	@Override
    public int getLayout(){

		// On API 21+ this lets a WebView draw its whole document rather than just the visible
		// part. It has to run before any WebView is created, which is why it sits in getLayout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebView.enableSlowWholeDocumentDraw();
		}
return R.layout.activity_pdf;

}
	/**
	 * Every page is rendered at screen width minus 80 px. For example, on a 1080 px screen a
	 * 595x842 pt page becomes 1000 x (842*1000/595) = 1000x1415, because integer division
	 * truncates.
	 */
	private Bitmap showmore() {
		int MwidthPixels = ScreenUtils.getScreenWidth(this)-80;
		ArrayList<Bitmap> bitmaps =  new ArrayList<>();
		for(int x = 0; x < pdfiumCore.getPageCount(pdfDocument); x++){
			// Pdfium needs the page opened before its size can be read or the page rendered.
			pdfiumCore.openPage(pdfDocument, x);
			int page_width = pdfiumCore.getPageWidthPoint(pdfDocument, x);
			int page_height = pdfiumCore.getPageHeightPoint(pdfDocument, x);
			int mHeight = page_height * MwidthPixels / page_width;
			Bitmap bitmap = Bitmap.createBitmap(MwidthPixels, mHeight, Bitmap.Config.RGB_565);
			pdfiumCore.renderPageBitmap(pdfDocument, bitmap, x, 0, 0,MwidthPixels,mHeight);

			bitmaps.add(bitmap);
		}

		return drawMulti(bitmaps);
	}
	/**
	 * Opens the file read-only, loads it into Pdfium and renders page pageNum, which is 0 on first
	 * call. If the file cannot be opened or parsed, the user gets a toast and the activity
	 * finishes.
	 */
	void openPdf(String path) {

		LogUtil.debug("pdf path "+path);
		ParcelFileDescriptor fd = null;

		File pdfFile = new File(path);
		try {
			fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			toastLong("该文档格式不支持");
			finish();
			return;
		}

		pdfiumCore = new PdfiumCore(this);
		try {
			pdfDocument = pdfiumCore.newDocument(fd);
			pdfiumCore.openPage(pdfDocument, pageNum);
			int page_width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNum);
			int page_height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNum);
			// The multiplication comes before the division so the integer result keeps its
			// precision.
			int MheightPixels = page_height * (ScreenUtils.getScreenWidth(this)-80) / page_width;
			int MwidthPixels = ScreenUtils.getScreenWidth(this) - 80;
			Bitmap samplePdf = Bitmap.createBitmap(MwidthPixels,MheightPixels, Bitmap.Config.RGB_565);
			pdfbitmap=samplePdf;
			pdfiumCore.renderPageBitmap(pdfDocument, samplePdf, pageNum, 0, 0, MwidthPixels,MheightPixels);
			imageView.setImageBitmap(samplePdf);
		} catch (IOException e) {
			e.printStackTrace();
			// The descriptor is only closed here, when Pdfium failed to take the document.
			try {
				fd.close();
			} catch (IOException closing) {
				closing.printStackTrace();
			}
			toastLong("该文档格式不支持");
			finish();
		}
	}

	/**
	 * Does nothing on the last page; otherwise it advances one page and re-renders into a new
	 * bitmap that becomes pdfbitmap.
	 */
	public void next(View view) {
		Log.d("pdfiumCore", pageNum + " " + pdfiumCore.getPageCount(pdfDocument));
		if((pageNum + 1) >= pdfiumCore.getPageCount(pdfDocument)) return;
		pageNum++;
		pdfiumCore.openPage(pdfDocument, pageNum);
		int page_width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNum);
		int page_height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNum);
		int MheightPixels = page_height * (ScreenUtils.getScreenWidth(this)-80) / page_width;
		int MwidthPixels = ScreenUtils.getScreenWidth(this) - 80;
		Bitmap samplePdf = Bitmap.createBitmap(MwidthPixels, MheightPixels, Bitmap.Config.RGB_565);
		pdfbitmap=samplePdf;
		pdfiumCore.renderPageBitmap(pdfDocument, samplePdf, pageNum, 0, 0, MwidthPixels, MheightPixels);
		imageView.setImageBitmap(samplePdf);
	}

	/**
	 * Stops at page 0, but still re-renders the first page when it is already shown.
	 */
	public void pre(View view) {
		if(pageNum > 0) {
			pageNum--;
		}
		pdfiumCore.openPage(pdfDocument, pageNum);
		int page_width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNum);
		int page_height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNum);
		int MheightPixels = page_height * (ScreenUtils.getScreenWidth(this)-80) / page_width;
		int MwidthPixels = ScreenUtils.getScreenWidth(this) - 80;
		Bitmap samplePdf = Bitmap.createBitmap(MwidthPixels,MheightPixels, Bitmap.Config.RGB_565);
		pdfbitmap=samplePdf;
		pdfiumCore.renderPageBitmap(pdfDocument, samplePdf, pageNum, 0, 0, MwidthPixels,MheightPixels);
		imageView.setImageBitmap(samplePdf);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pdfDocument is set only after newDocument succeeds, so this skips closing when opening
		// failed.
		if (pdfDocument != null) {
			pdfiumCore.closeDocument(pdfDocument);
		}
	}
}
