package b.a.c.a.a.i;

/**
 * Stand-in for the OSS SDK's OSSAsyncTask: the running upload.
 */
public class e_2 {
}
