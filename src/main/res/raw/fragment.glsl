precision mediump float;
varying vec2 v_texCoord;
uniform sampler2D SamplerY;
uniform sampler2D SamplerU;
uniform sampler2D SamplerV;
uniform float RenderFlag;

void main() {
    if (RenderFlag < 0.5) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
        return;
    }
    float y = 1.164 * (texture2D(SamplerY, v_texCoord).r - 0.0625);
    float u = texture2D(SamplerU, v_texCoord).r - 0.5;
    float v = texture2D(SamplerV, v_texCoord).r - 0.5;
    gl_FragColor = vec4(clamp(y + 1.596 * v, 0.0, 1.0),
                        clamp(y - 0.391 * u - 0.813 * v, 0.0, 1.0),
                        clamp(y + 2.018 * u, 0.0, 1.0),
                        1.0);
}
