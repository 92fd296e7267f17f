/*
 * Draws planar YUV video frames on a GLSurfaceView with OpenGL ES 2.0. The caller passes each
 * frame to updateFrame as three byte arrays: Y at full size, and U and V at half width and half
 * height. updateFrame wraps them under the view's monitor, marks a frame ready and requests a
 * render. onSurfaceCreated compiles the shaders from raw resources, links the program and creates
 * three textures. onDrawFrame uploads the planes to texture units 0 to 2 and draws a full-screen
 * quad, setting RenderFlag to 0 when no frame is ready.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGl View
 */
public class VideoStreamsView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * Two clip-space floats per vertex, ordered for a triangle strip so the four corners cover the
	 * whole viewport as two triangles.
	 */
	private static final FloatBuffer vertexBuffer = createFloatBuffer(new float[] { -1, -1, // bottom left
			1, -1, // bottom right
			-1, 1, // top left
			1, 1 }); // top right

	/**
	 * Paired with the vertices in order, with t = 1 at the bottom and t = 0 at the top, so row 0
	 * of each uploaded plane appears at the top of the screen.
	 */
	private static final FloatBuffer textureBuffer = createFloatBuffer(new float[] { 0, 1, // top left
			1, 1, // top right
			0, 0, // bottom left
			1, 0 }); // bottom right

	/**
	 * Sampler uniform locations, assigned once in onSurfaceCreated to texture units 0, 1 and 2.
	 */
	private int samplerYHandle;
	private int samplerUHandle;
	private int samplerVHandle;
	/**
	 * Set to 1.0 on draws that uploaded a frame and 0.0 on draws that did not.
	 */
	private int renderFlagHandle;

	/**
	 * Texture names for the Y, U and V planes, filled by glGenTextures in onSurfaceCreated.
	 */
	private int[] textureIds = new int[] { -1, -1, -1 };

	private int positionHandle = -1;
	private int texCoordHandle = -1;

	/**
	 * Start of the current FPS measuring window; frameCount counts the draws inside it.
	 */
	private long lastFrameTimeNanos = System.nanoTime();
	private long frameCount = 0;
	private Context context;

	FileOutputStream outputStream = null;
	FileInputStream inputStream = null;

	boolean hasFrame = false;
	/**
	 * Guarded by this. It becomes true in updateFrame and false only in release, so onDrawFrame
	 * re-uploads the last frame on every later draw.
	 */
	boolean frameReady = false;

	/**
	 * Luma plane size in pixels, fixed at construction; chroma planes use width / 2 by height / 2,
	 * which rounds odd sizes down.
	 */
	int width = 0;

	int height = 0;

	/**
	 * The Y, U and V plane buffers, guarded by this and shared between the thread calling
	 * updateFrame and the GL thread.
	 */
	ByteBuffer yuvBuffers[] = new ByteBuffer[3];

	public VideoStreamsView(Context context, int width, int height)
	{
		super(context);
		Log.i("VideoStreamsView", "enter VideoStreamsView");
		this.context = context;
		this.width = width;
		this.height = height;

		// Must come before setRenderer, which starts the GL thread, so the context is created as
		// ES 2.0 for the shaders.
		setEGLContextClientVersion(2);
		setRenderer(this);
		// The surface redraws only after requestRender, which updateFrame calls once per frame.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	private static FloatBuffer createFloatBuffer(float[] buffer)
	{
		// A direct buffer in native byte order with 4 bytes per float, as glVertexAttribPointer
		// needs. flip moves the position back to 0 so GL reads from the first float.
		FloatBuffer floatBuffer = ByteBuffer.allocateDirect(buffer.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		floatBuffer.put(buffer);
		floatBuffer.flip();
		return floatBuffer;
	}

	/**
	 * Throws a RuntimeException carrying the message when the condition is false.
	 */
	private static void check(boolean isTrue, String error)
	{
		if (!isTrue)
		{
			throw new RuntimeException(error);
		}
	}

	/**
	 * glGetError returns one pending error flag, and a non-zero value makes the calling GL step
	 * throw.
	 */
	private static void checkGlError()
	{
		int error = GLES20.glGetError();
		check(error == GLES20.GL_NO_ERROR, "GLES20 error: " + error);
	}

	/**
	 * Takes the monitor so it cannot interleave with an upload in onDrawFrame; afterwards draws
	 * only clear the screen. yuvBuffers itself becomes null, so updateFrame must not be called
	 * after release.
	 */
	public void release()
	{
		synchronized (this)
		{
			frameReady = false;
			yuvBuffers[0] = null;
			yuvBuffers[1] = null;
			yuvBuffers[2] = null;
			yuvBuffers = null;
		}
	}

	public void updateFrame(byte yuvArray[][])
	{
		synchronized (this)
		{
			// wrap does not copy, so the caller must leave the arrays unchanged until drawn. Y
			// needs width*height bytes and U and V each (width/2)*(height/2): 1280x720 gives
			// 921600 and 230400.
			yuvBuffers[0] = ByteBuffer.wrap(yuvArray[0]).order(ByteOrder.nativeOrder());
			yuvBuffers[1] = ByteBuffer.wrap(yuvArray[1]).order(ByteOrder.nativeOrder());
			yuvBuffers[2] = ByteBuffer.wrap(yuvArray[2]).order(ByteOrder.nativeOrder());
			yuvBuffers[0].position(0);
			yuvBuffers[1].position(0);
			yuvBuffers[2].position(0);
			frameReady = true;
		}
		// Called after leaving the synchronized block; under RENDERMODE_WHEN_DIRTY it schedules
		// one onDrawFrame.
		requestRender();
	}

	@Override
	public void onDrawFrame(GL10 unused)
	{
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Attributes are re-pointed on every draw from the static client-side buffers, with stride
		// 0 because each vertex is two tightly packed floats.
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(positionHandle);

		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(texCoordHandle);

		synchronized (this)
		{
			// While a frame is ready, every plane is uploaded again with glTexImage2D on each
			// draw, whether or not it changed.
			if (frameReady)
			{
				// set Y
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
				// GL_LUMINANCE stores one byte per texel, so each plane becomes a single-channel
				// texture read by its own sampler.
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
						GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvBuffers[0]);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				// NEAREST with no mipmaps keeps the texture complete without uploading mipmap
				// levels, and CLAMP_TO_EDGE lets ES 2.0 sample textures whose sizes are not powers
				// of two.
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

				// set U
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
				// Chroma planes are half size in both directions; for a 1280x720 frame, U and V
				// are 640x360.
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0,
						GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvBuffers[1]);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

				// set V
				GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0,
						GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvBuffers[2]);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

				GLES20.glUniform1f(renderFlagHandle, 1.0f);
				// clear only moves the position back to 0 so the next upload reads from the start;
				// the bytes are kept.
				yuvBuffers[0].clear();
				yuvBuffers[1].clear();
				yuvBuffers[2].clear();
			}
			else
			{
				// With no frame the textures are left as they are, and the shader is told through
				// RenderFlag 0.
				GLES20.glUniform1f(renderFlagHandle, 0.0f);
			}
		}
		// Four vertices as a triangle strip form the full-screen quad, whether or not a frame was
		// uploaded.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		frameCount++;
		long now = System.nanoTime();
		// lastFrameTimeNanos starts at construction time and is never set to -1 here, so the first
		// log comes once more than one second has passed. For example, 31 draws in 1.02 s logs
		// about 30.4 FPS.
		if (lastFrameTimeNanos == -1 || now - lastFrameTimeNanos > 1000000000)
		{
			Log.e("VideoStreamsView", "Rendered FPS: " + frameCount / ((now - lastFrameTimeNanos) / 1000000000.0));
			lastFrameTimeNanos = now;
			frameCount = 1;
		}

		// A GL error from any call in this draw throws on the GL thread.
		checkGlError();
	}

	@Override
	public void onPause()
	{
		// GLSurfaceView pauses its render thread here and may lose the EGL context, in which case
		// onSurfaceCreated runs again and rebuilds the shaders and textures.
		super.onPause();
		Log.i("VideoStreamsView", "onPause");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.i("VideoStreamsView", "onResume");
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height)
	{
		Log.i("VideoStreamsView", "onSurfaceChanged, width: " + width + " ,height:" + height);
		// The viewport follows the surface size, so the quad stretches the video to fill the view
		// whatever its aspect ratio.
		GLES20.glViewport(0, 0, width, height);
		checkGlError();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config)
	{
		Log.e("VideoStreamsView", "onSurfaceCreated ");
		GLES20.glClearColor(0, 0, 0, 1);
		// The fragment shader must declare SamplerY, SamplerU, SamplerV and RenderFlag, and the
		// vertex shader must declare position and texCoord, because those names are looked up
		// below.
		String fragmentShader = RawResourceReader.readRawResource(context, RawRes.fragment);
		String vertextShader = RawResourceReader.readRawResource(context, RawRes.vertex);

		int vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		if (vertexShaderId != 0)
		{
			GLES20.glShaderSource(vertexShaderId, vertextShader);
			GLES20.glCompileShader(vertexShaderId);

			int[] compileStatus = new int[1];
			GLES20.glGetShaderiv(vertexShaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
			// On a compile failure the log is written, the shader deleted and its id set to 0, so
			// the single check below covers both create and compile failures.
			if (compileStatus[0] == 0)
			{
				Log.e("VideoStreamsView", "Error compiling vertex shader: "
						+ GLES20.glGetShaderInfoLog(vertexShaderId));
				GLES20.glDeleteShader(vertexShaderId);
				vertexShaderId = 0;
			}
		}

		if (vertexShaderId == 0)
		{
			throw new RuntimeException("Error creating vertex shader.");
		}

		int fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		if (fragmentShaderId != 0)
		{
			GLES20.glShaderSource(fragmentShaderId, fragmentShader);
			GLES20.glCompileShader(fragmentShaderId);

			int[] compileStatus = new int[1];
			GLES20.glGetShaderiv(fragmentShaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
			if (compileStatus[0] == 0)
			{
				Log.e("VideoStreamsView",
						"Error compiling fragment shader: " + GLES20.glGetShaderInfoLog(fragmentShaderId));
				GLES20.glDeleteShader(fragmentShaderId);
				fragmentShaderId = 0;
			}
		}

		if (fragmentShaderId == 0)
		{
			throw new RuntimeException("Error creating fragment shader.");
		}

		int program = GLES20.glCreateProgram();
		if (program != 0)
		{
			GLES20.glAttachShader(program, vertexShaderId);
			GLES20.glAttachShader(program, fragmentShaderId);

			// Binds position to attribute 0 and texCoord to attribute 1 before linking, since
			// attribute bindings take effect only when the program is linked.
			GLES20.glBindAttribLocation(program, 0, "position");
			GLES20.glBindAttribLocation(program, 1, "texCoord");

			GLES20.glLinkProgram(program);

			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
			if (linkStatus[0] == 0)
			{
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}

		if (program == 0)
		{
			throw new RuntimeException("Error creating program.");
		}
		// The program stays in use for the life of the context; onDrawFrame never switches
		// programs.
		GLES20.glUseProgram(program);

		positionHandle = GLES20.glGetAttribLocation(program, "position");
		GLES20.glEnableVertexAttribArray(positionHandle);

		texCoordHandle = GLES20.glGetAttribLocation(program, "texCoord");
		GLES20.glEnableVertexAttribArray(texCoordHandle);

		samplerYHandle = GLES20.glGetUniformLocation(program, "SamplerY");
		samplerUHandle = GLES20.glGetUniformLocation(program, "SamplerU");
		samplerVHandle = GLES20.glGetUniformLocation(program, "SamplerV");

		renderFlagHandle = GLES20.glGetUniformLocation(program, "RenderFlag");

		// Each sampler uses the texture unit that onDrawFrame uploads its plane to: Y to 0, U to 1
		// and V to 2.
		GLES20.glUniform1i(samplerYHandle, 0);
		GLES20.glUniform1i(samplerUHandle, 1);
		GLES20.glUniform1i(samplerVHandle, 2);

		GLES20.glGenTextures(3, textureIds, 0);
		// Plane rows are tightly packed, so the default 4-byte row alignment would misread widths
		// not divisible by 4, such as a 642-pixel chroma row from a 1284-wide frame.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		checkGlError();
		Log.e("VideoStreamsView", "onSurfaceCreated out");
	}
}
