package com.kernal.utils;

public class Utils {

	/**
	 * 将 NV21 数据转换为 int 型 argb 数组
	 *
	 * @param nv21  NV21 数据
	 * @param w     图像宽度
	 * @param h     图像高度
	 * @return  result  返回 int 型 argb 数组
	 */
	public static int[] nv21ToArgb(byte[] nv21, int w, int h) {
		// Expects even w and h and nv21 holding at least w*h*3/2 bytes: w*h Y bytes, then
		// interleaved V,U pairs.
		int frameSize = w * h;
		int[] result = new int[frameSize];
		int uvPos = 0;
		for (int i = 0; i < frameSize; i += 2) {
			// 每次循环处理上下两行共 4 个 y 值，共用同一组 v、u 值
			int y1 = nv21[i] & 0xff;
			int y2 = nv21[i + 1] & 0xff;
			int y3 = nv21[w + i] & 0xff;
			int y4 = nv21[w + i + 1] & 0xff;

			// nv21 中 uv 区先存 v 后存 u
			int v = (nv21[frameSize + uvPos] & 0xff) - 128;
			int u = (nv21[frameSize + uvPos + 1] & 0xff) - 128;

			result[i] = YUV2RGB(y1, v, u);
			result[i + 1] = YUV2RGB(y2, v, u);
			result[w + i] = YUV2RGB(y3, v, u);
			result[w + i + 1] = YUV2RGB(y4, v, u);

			// Example w=4, h=2: i=0 fills pixels 0,1,4,5; i=2 ends the row, i jumps to 6, then 8,
			// and the loop stops after using two VU pairs.
			if (i != 0 && (i + 2) % w == 0) {
				// 到达行尾，跳过已处理的下一行
				i += w;
			}
			uvPos += 2;
		}

		return result;
	}

	private static int YUV2RGB(int y, int v, int u) {
		// v、u 已减去 128
		int r = y + (int) (1.402F * v);
		int g = y - (int) (0.344F * u + 0.714F * v);
		int b = (int) (1.772F * u) + y;

		// Each channel is clamped to 0..255 before packing.
		r = r > 255 ? 255 : (r < 0 ? 0 : r);
		g = g > 255 ? 255 : (g < 0 ? 0 : g);
		b = b > 255 ? 255 : (b < 0 ? 0 : b);

		// Alpha is always 0xff.
		return 0xff000000 | (r << 16) | (g << 8) | b;
	}
}
