// Stand-in for Matisse's engine.ImageEngine: the picker's image loader type (the system picker loads its own thumbnails).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
