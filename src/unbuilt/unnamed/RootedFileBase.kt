/*
 * Abstract subtype of FileRootStore that passes its root directory straight through.
 */
package unnamed

import java.io.File

abstract class RootedFileBase(rootDir: File) : FileRootStore(rootDir)
