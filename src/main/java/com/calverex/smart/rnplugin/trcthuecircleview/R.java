package com.calverex.smart.rnplugin.trcthuecircleview;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static final int thing_dp_0 = 2131167197;

    public static final int thing_dp_0_5 = 2131167198;

    public static final int thing_dp_1 = 2131167199;

    public static final int thing_dp_10 = 2131167200;

    public static final int thing_dp_100 = 2131167201;

    public static final int thing_dp_100_minus = 2131167202;

    public static final int thing_dp_101 = 2131167203;

    public static final int thing_dp_102 = 2131167204;

    public static final int thing_dp_103 = 2131167205;

    public static final int thing_dp_104 = 2131167206;

    public static final int thing_dp_105 = 2131167207;

    public static final int thing_dp_106 = 2131167208;

    public static final int thing_dp_107 = 2131167209;

    public static final int thing_dp_108 = 2131167210;

    public static final int thing_dp_109 = 2131167211;

    public static final int thing_dp_10_minus = 2131167212;

    public static final int thing_dp_11 = 2131167213;

    public static final int thing_dp_110 = 2131167214;

    public static final int thing_dp_111 = 2131167215;

    public static final int thing_dp_112 = 2131167216;

    public static final int thing_dp_113 = 2131167217;

    public static final int thing_dp_114 = 2131167218;

    public static final int thing_dp_115 = 2131167219;

    public static final int thing_dp_116 = 2131167220;

    public static final int thing_dp_117 = 2131167221;

    public static final int thing_dp_118 = 2131167222;

    public static final int thing_dp_119 = 2131167223;

    public static final int thing_dp_11_minus = 2131167224;

    public static final int thing_dp_12 = 2131167225;

    public static final int thing_dp_120 = 2131167226;

    public static final int thing_dp_121 = 2131167227;

    public static final int thing_dp_122 = 2131167228;

    public static final int thing_dp_123 = 2131167229;

    public static final int thing_dp_124 = 2131167230;

    public static final int thing_dp_125 = 2131167231;

    public static final int thing_dp_126 = 2131167232;

    public static final int thing_dp_127 = 2131167233;

    public static final int thing_dp_128 = 2131167234;

    public static final int thing_dp_129 = 2131167235;

    public static final int thing_dp_12_minus = 2131167236;

    public static final int thing_dp_13 = 2131167237;

    public static final int thing_dp_130 = 2131167238;

    public static final int thing_dp_131 = 2131167239;

    public static final int thing_dp_132 = 2131167240;

    public static final int thing_dp_133 = 2131167241;

    public static final int thing_dp_134 = 2131167242;

    public static final int thing_dp_135 = 2131167243;

    public static final int thing_dp_136 = 2131167244;

    public static final int thing_dp_137 = 2131167245;

    public static final int thing_dp_138 = 2131167246;

    public static final int thing_dp_139 = 2131167247;

    public static final int thing_dp_13_minus = 2131167248;

    public static final int thing_dp_14 = 2131167249;

    public static final int thing_dp_140 = 2131167250;

    public static final int thing_dp_141 = 2131167251;

    public static final int thing_dp_142 = 2131167252;

    public static final int thing_dp_143 = 2131167253;

    public static final int thing_dp_144 = 2131167254;

    public static final int thing_dp_145 = 2131167255;

    public static final int thing_dp_146 = 2131167256;

    public static final int thing_dp_147 = 2131167257;

    public static final int thing_dp_148 = 2131167258;

    public static final int thing_dp_149 = 2131167259;

    public static final int thing_dp_14_minus = 2131167260;

    public static final int thing_dp_15 = 2131167261;

    public static final int thing_dp_150 = 2131167262;

    public static final int thing_dp_151 = 2131167263;

    public static final int thing_dp_152 = 2131167264;

    public static final int thing_dp_153 = 2131167265;

    public static final int thing_dp_154 = 2131167266;

    public static final int thing_dp_155 = 2131167267;

    public static final int thing_dp_156 = 2131167268;

    public static final int thing_dp_157 = 2131167269;

    public static final int thing_dp_158 = 2131167270;

    public static final int thing_dp_159 = 2131167271;

    public static final int thing_dp_15_minus = 2131167272;

    public static final int thing_dp_16 = 2131167273;

    public static final int thing_dp_160 = 2131167274;

    public static final int thing_dp_161 = 2131167275;

    public static final int thing_dp_162 = 2131167276;

    public static final int thing_dp_163 = 2131167277;

    public static final int thing_dp_164 = 2131167278;

    public static final int thing_dp_165 = 2131167279;

    public static final int thing_dp_166 = 2131167280;

    public static final int thing_dp_167 = 2131167281;

    public static final int thing_dp_168 = 2131167282;

    public static final int thing_dp_169 = 2131167283;

    public static final int thing_dp_16_minus = 2131167284;

    public static final int thing_dp_17 = 2131167285;

    public static final int thing_dp_170 = 2131167286;

    public static final int thing_dp_171 = 2131167287;

    public static final int thing_dp_172 = 2131167288;

    public static final int thing_dp_173 = 2131167289;

    public static final int thing_dp_174 = 2131167290;

    public static final int thing_dp_175 = 2131167291;

    public static final int thing_dp_176 = 2131167292;

    public static final int thing_dp_177 = 2131167293;

    public static final int thing_dp_178 = 2131167294;

    public static final int thing_dp_179 = 2131167295;

    public static final int thing_dp_17_minus = 2131167296;

    public static final int thing_dp_18 = 2131167297;

    public static final int thing_dp_180 = 2131167298;

    public static final int thing_dp_181 = 2131167299;

    public static final int thing_dp_182 = 2131167300;

    public static final int thing_dp_183 = 2131167301;

    public static final int thing_dp_184 = 2131167302;

    public static final int thing_dp_185 = 2131167303;

    public static final int thing_dp_186 = 2131167304;

    public static final int thing_dp_187 = 2131167305;

    public static final int thing_dp_188 = 2131167306;

    public static final int thing_dp_189 = 2131167307;

    public static final int thing_dp_18_minus = 2131167308;

    public static final int thing_dp_19 = 2131167309;

    public static final int thing_dp_190 = 2131167310;

    public static final int thing_dp_191 = 2131167311;

    public static final int thing_dp_192 = 2131167312;

    public static final int thing_dp_193 = 2131167313;

    public static final int thing_dp_194 = 2131167314;

    public static final int thing_dp_195 = 2131167315;

    public static final int thing_dp_196 = 2131167316;

    public static final int thing_dp_197 = 2131167317;

    public static final int thing_dp_198 = 2131167318;

    public static final int thing_dp_199 = 2131167319;

    public static final int thing_dp_19_minus = 2131167320;

    public static final int thing_dp_1_minus = 2131167321;

    public static final int thing_dp_2 = 2131167322;

    public static final int thing_dp_20 = 2131167323;

    public static final int thing_dp_200 = 2131167324;

    public static final int thing_dp_201 = 2131167325;

    public static final int thing_dp_202 = 2131167326;

    public static final int thing_dp_203 = 2131167327;

    public static final int thing_dp_204 = 2131167328;

    public static final int thing_dp_205 = 2131167329;

    public static final int thing_dp_206 = 2131167330;

    public static final int thing_dp_207 = 2131167331;

    public static final int thing_dp_208 = 2131167332;

    public static final int thing_dp_209 = 2131167333;

    public static final int thing_dp_20_minus = 2131167334;

    public static final int thing_dp_21 = 2131167335;

    public static final int thing_dp_210 = 2131167336;

    public static final int thing_dp_211 = 2131167337;

    public static final int thing_dp_212 = 2131167338;

    public static final int thing_dp_213 = 2131167339;

    public static final int thing_dp_214 = 2131167340;

    public static final int thing_dp_215 = 2131167341;

    public static final int thing_dp_216 = 2131167342;

    public static final int thing_dp_217 = 2131167343;

    public static final int thing_dp_218 = 2131167344;

    public static final int thing_dp_219 = 2131167345;

    public static final int thing_dp_21_minus = 2131167346;

    public static final int thing_dp_22 = 2131167347;

    public static final int thing_dp_220 = 2131167348;

    public static final int thing_dp_221 = 2131167349;

    public static final int thing_dp_222 = 2131167350;

    public static final int thing_dp_223 = 2131167351;

    public static final int thing_dp_224 = 2131167352;

    public static final int thing_dp_225 = 2131167353;

    public static final int thing_dp_226 = 2131167354;

    public static final int thing_dp_227 = 2131167355;

    public static final int thing_dp_228 = 2131167356;

    public static final int thing_dp_229 = 2131167357;

    public static final int thing_dp_22_minus = 2131167358;

    public static final int thing_dp_23 = 2131167359;

    public static final int thing_dp_230 = 2131167360;

    public static final int thing_dp_231 = 2131167361;

    public static final int thing_dp_232 = 2131167362;

    public static final int thing_dp_233 = 2131167363;

    public static final int thing_dp_234 = 2131167364;

    public static final int thing_dp_235 = 2131167365;

    public static final int thing_dp_236 = 2131167366;

    public static final int thing_dp_237 = 2131167367;

    public static final int thing_dp_238 = 2131167368;

    public static final int thing_dp_239 = 2131167369;

    public static final int thing_dp_23_minus = 2131167370;

    public static final int thing_dp_24 = 2131167371;

    public static final int thing_dp_240 = 2131167372;

    public static final int thing_dp_241 = 2131167373;

    public static final int thing_dp_242 = 2131167374;

    public static final int thing_dp_243 = 2131167375;

    public static final int thing_dp_244 = 2131167376;

    public static final int thing_dp_245 = 2131167377;

    public static final int thing_dp_246 = 2131167378;

    public static final int thing_dp_247 = 2131167379;

    public static final int thing_dp_248 = 2131167380;

    public static final int thing_dp_249 = 2131167381;

    public static final int thing_dp_24_minus = 2131167382;

    public static final int thing_dp_25 = 2131167383;

    public static final int thing_dp_250 = 2131167384;

    public static final int thing_dp_251 = 2131167385;

    public static final int thing_dp_252 = 2131167386;

    public static final int thing_dp_253 = 2131167387;

    public static final int thing_dp_254 = 2131167388;

    public static final int thing_dp_255 = 2131167389;

    public static final int thing_dp_256 = 2131167390;

    public static final int thing_dp_257 = 2131167391;

    public static final int thing_dp_258 = 2131167392;

    public static final int thing_dp_259 = 2131167393;

    public static final int thing_dp_25_minus = 2131167394;

    public static final int thing_dp_26 = 2131167395;

    public static final int thing_dp_260 = 2131167396;

    public static final int thing_dp_261 = 2131167397;

    public static final int thing_dp_262 = 2131167398;

    public static final int thing_dp_263 = 2131167399;

    public static final int thing_dp_264 = 2131167400;

    public static final int thing_dp_265 = 2131167401;

    public static final int thing_dp_266 = 2131167402;

    public static final int thing_dp_267 = 2131167403;

    public static final int thing_dp_268 = 2131167404;

    public static final int thing_dp_269 = 2131167405;

    public static final int thing_dp_26_minus = 2131167406;

    public static final int thing_dp_27 = 2131167407;

    public static final int thing_dp_270 = 2131167408;

    public static final int thing_dp_271 = 2131167409;

    public static final int thing_dp_272 = 2131167410;

    public static final int thing_dp_273 = 2131167411;

    public static final int thing_dp_274 = 2131167412;

    public static final int thing_dp_275 = 2131167413;

    public static final int thing_dp_276 = 2131167414;

    public static final int thing_dp_277 = 2131167415;

    public static final int thing_dp_278 = 2131167416;

    public static final int thing_dp_279 = 2131167417;

    public static final int thing_dp_27_minus = 2131167418;

    public static final int thing_dp_28 = 2131167419;

    public static final int thing_dp_280 = 2131167420;

    public static final int thing_dp_281 = 2131167421;

    public static final int thing_dp_282 = 2131167422;

    public static final int thing_dp_283 = 2131167423;

    public static final int thing_dp_284 = 2131167424;

    public static final int thing_dp_285 = 2131167425;

    public static final int thing_dp_286 = 2131167426;

    public static final int thing_dp_287 = 2131167427;

    public static final int thing_dp_288 = 2131167428;

    public static final int thing_dp_289 = 2131167429;

    public static final int thing_dp_28_minus = 2131167430;

    public static final int thing_dp_29 = 2131167431;

    public static final int thing_dp_290 = 2131167432;

    public static final int thing_dp_291 = 2131167433;

    public static final int thing_dp_292 = 2131167434;

    public static final int thing_dp_293 = 2131167435;

    public static final int thing_dp_294 = 2131167436;

    public static final int thing_dp_295 = 2131167437;

    public static final int thing_dp_296 = 2131167438;

    public static final int thing_dp_297 = 2131167439;

    public static final int thing_dp_298 = 2131167440;

    public static final int thing_dp_299 = 2131167441;

    public static final int thing_dp_29_minus = 2131167442;

    public static final int thing_dp_2_minus = 2131167443;

    public static final int thing_dp_3 = 2131167444;

    public static final int thing_dp_30 = 2131167445;

    public static final int thing_dp_300 = 2131167446;

    public static final int thing_dp_301 = 2131167447;

    public static final int thing_dp_302 = 2131167448;

    public static final int thing_dp_303 = 2131167449;

    public static final int thing_dp_304 = 2131167450;

    public static final int thing_dp_305 = 2131167451;

    public static final int thing_dp_306 = 2131167452;

    public static final int thing_dp_307 = 2131167453;

    public static final int thing_dp_308 = 2131167454;

    public static final int thing_dp_309 = 2131167455;

    public static final int thing_dp_30_minus = 2131167456;

    public static final int thing_dp_31 = 2131167457;

    public static final int thing_dp_310 = 2131167458;

    public static final int thing_dp_311 = 2131167459;

    public static final int thing_dp_312 = 2131167460;

    public static final int thing_dp_313 = 2131167461;

    public static final int thing_dp_314 = 2131167462;

    public static final int thing_dp_315 = 2131167463;

    public static final int thing_dp_316 = 2131167464;

    public static final int thing_dp_317 = 2131167465;

    public static final int thing_dp_318 = 2131167466;

    public static final int thing_dp_319 = 2131167467;

    public static final int thing_dp_31_minus = 2131167468;

    public static final int thing_dp_32 = 2131167469;

    public static final int thing_dp_320 = 2131167470;

    public static final int thing_dp_321 = 2131167471;

    public static final int thing_dp_322 = 2131167472;

    public static final int thing_dp_323 = 2131167473;

    public static final int thing_dp_324 = 2131167474;

    public static final int thing_dp_325 = 2131167475;

    public static final int thing_dp_326 = 2131167476;

    public static final int thing_dp_327 = 2131167477;

    public static final int thing_dp_328 = 2131167478;

    public static final int thing_dp_329 = 2131167479;

    public static final int thing_dp_32_minus = 2131167480;

    public static final int thing_dp_33 = 2131167481;

    public static final int thing_dp_330 = 2131167482;

    public static final int thing_dp_331 = 2131167483;

    public static final int thing_dp_332 = 2131167484;

    public static final int thing_dp_333 = 2131167485;

    public static final int thing_dp_334 = 2131167486;

    public static final int thing_dp_335 = 2131167487;

    public static final int thing_dp_336 = 2131167488;

    public static final int thing_dp_337 = 2131167489;

    public static final int thing_dp_338 = 2131167490;

    public static final int thing_dp_339 = 2131167491;

    public static final int thing_dp_33_minus = 2131167492;

    public static final int thing_dp_34 = 2131167493;

    public static final int thing_dp_340 = 2131167494;

    public static final int thing_dp_341 = 2131167495;

    public static final int thing_dp_342 = 2131167496;

    public static final int thing_dp_343 = 2131167497;

    public static final int thing_dp_344 = 2131167498;

    public static final int thing_dp_345 = 2131167499;

    public static final int thing_dp_346 = 2131167500;

    public static final int thing_dp_347 = 2131167501;

    public static final int thing_dp_348 = 2131167502;

    public static final int thing_dp_349 = 2131167503;

    public static final int thing_dp_34_minus = 2131167504;

    public static final int thing_dp_35 = 2131167505;

    public static final int thing_dp_350 = 2131167506;

    public static final int thing_dp_351 = 2131167507;

    public static final int thing_dp_352 = 2131167508;

    public static final int thing_dp_353 = 2131167509;

    public static final int thing_dp_354 = 2131167510;

    public static final int thing_dp_355 = 2131167511;

    public static final int thing_dp_356 = 2131167512;

    public static final int thing_dp_357 = 2131167513;

    public static final int thing_dp_358 = 2131167514;

    public static final int thing_dp_359 = 2131167515;

    public static final int thing_dp_35_minus = 2131167516;

    public static final int thing_dp_36 = 2131167517;

    public static final int thing_dp_360 = 2131167518;

    public static final int thing_dp_361 = 2131167519;

    public static final int thing_dp_362 = 2131167520;

    public static final int thing_dp_363 = 2131167521;

    public static final int thing_dp_364 = 2131167522;

    public static final int thing_dp_365 = 2131167523;

    public static final int thing_dp_366 = 2131167524;

    public static final int thing_dp_367 = 2131167525;

    public static final int thing_dp_368 = 2131167526;

    public static final int thing_dp_369 = 2131167527;

    public static final int thing_dp_36_minus = 2131167528;

    public static final int thing_dp_37 = 2131167529;

    public static final int thing_dp_370 = 2131167530;

    public static final int thing_dp_371 = 2131167531;

    public static final int thing_dp_372 = 2131167532;

    public static final int thing_dp_373 = 2131167533;

    public static final int thing_dp_374 = 2131167534;

    public static final int thing_dp_375 = 2131167535;

    public static final int thing_dp_376 = 2131167536;

    public static final int thing_dp_377 = 2131167537;

    public static final int thing_dp_378 = 2131167538;

    public static final int thing_dp_379 = 2131167539;

    public static final int thing_dp_37_minus = 2131167540;

    public static final int thing_dp_38 = 2131167541;

    public static final int thing_dp_380 = 2131167542;

    public static final int thing_dp_381 = 2131167543;

    public static final int thing_dp_382 = 2131167544;

    public static final int thing_dp_383 = 2131167545;

    public static final int thing_dp_384 = 2131167546;

    public static final int thing_dp_385 = 2131167547;

    public static final int thing_dp_386 = 2131167548;

    public static final int thing_dp_387 = 2131167549;

    public static final int thing_dp_388 = 2131167550;

    public static final int thing_dp_389 = 2131167551;

    public static final int thing_dp_38_minus = 2131167552;

    public static final int thing_dp_39 = 2131167553;

    public static final int thing_dp_390 = 2131167554;

    public static final int thing_dp_391 = 2131167555;

    public static final int thing_dp_392 = 2131167556;

    public static final int thing_dp_393 = 2131167557;

    public static final int thing_dp_394 = 2131167558;

    public static final int thing_dp_395 = 2131167559;

    public static final int thing_dp_396 = 2131167560;

    public static final int thing_dp_397 = 2131167561;

    public static final int thing_dp_398 = 2131167562;

    public static final int thing_dp_399 = 2131167563;

    public static final int thing_dp_39_minus = 2131167564;

    public static final int thing_dp_3_minus = 2131167565;

    public static final int thing_dp_4 = 2131167566;

    public static final int thing_dp_40 = 2131167567;

    public static final int thing_dp_400 = 2131167568;

    public static final int thing_dp_401 = 2131167569;

    public static final int thing_dp_402 = 2131167570;

    public static final int thing_dp_403 = 2131167571;

    public static final int thing_dp_404 = 2131167572;

    public static final int thing_dp_405 = 2131167573;

    public static final int thing_dp_406 = 2131167574;

    public static final int thing_dp_407 = 2131167575;

    public static final int thing_dp_408 = 2131167576;

    public static final int thing_dp_409 = 2131167577;

    public static final int thing_dp_40_minus = 2131167578;

    public static final int thing_dp_41 = 2131167579;

    public static final int thing_dp_410 = 2131167580;

    public static final int thing_dp_411 = 2131167581;

    public static final int thing_dp_412 = 2131167582;

    public static final int thing_dp_413 = 2131167583;

    public static final int thing_dp_414 = 2131167584;

    public static final int thing_dp_415 = 2131167585;

    public static final int thing_dp_416 = 2131167586;

    public static final int thing_dp_417 = 2131167587;

    public static final int thing_dp_418 = 2131167588;

    public static final int thing_dp_419 = 2131167589;

    public static final int thing_dp_41_minus = 2131167590;

    public static final int thing_dp_42 = 2131167591;

    public static final int thing_dp_420 = 2131167592;

    public static final int thing_dp_421 = 2131167593;

    public static final int thing_dp_422 = 2131167594;

    public static final int thing_dp_423 = 2131167595;

    public static final int thing_dp_424 = 2131167596;

    public static final int thing_dp_425 = 2131167597;

    public static final int thing_dp_426 = 2131167598;

    public static final int thing_dp_427 = 2131167599;

    public static final int thing_dp_428 = 2131167600;

    public static final int thing_dp_429 = 2131167601;

    public static final int thing_dp_42_minus = 2131167602;

    public static final int thing_dp_43 = 2131167603;

    public static final int thing_dp_430 = 2131167604;

    public static final int thing_dp_431 = 2131167605;

    public static final int thing_dp_432 = 2131167606;

    public static final int thing_dp_433 = 2131167607;

    public static final int thing_dp_434 = 2131167608;

    public static final int thing_dp_435 = 2131167609;

    public static final int thing_dp_436 = 2131167610;

    public static final int thing_dp_437 = 2131167611;

    public static final int thing_dp_438 = 2131167612;

    public static final int thing_dp_439 = 2131167613;

    public static final int thing_dp_43_minus = 2131167614;

    public static final int thing_dp_44 = 2131167615;

    public static final int thing_dp_440 = 2131167616;

    public static final int thing_dp_441 = 2131167617;

    public static final int thing_dp_442 = 2131167618;

    public static final int thing_dp_443 = 2131167619;

    public static final int thing_dp_444 = 2131167620;

    public static final int thing_dp_445 = 2131167621;

    public static final int thing_dp_446 = 2131167622;

    public static final int thing_dp_447 = 2131167623;

    public static final int thing_dp_448 = 2131167624;

    public static final int thing_dp_449 = 2131167625;

    public static final int thing_dp_44_minus = 2131167626;

    public static final int thing_dp_45 = 2131167627;

    public static final int thing_dp_450 = 2131167628;

    public static final int thing_dp_451 = 2131167629;

    public static final int thing_dp_452 = 2131167630;

    public static final int thing_dp_453 = 2131167631;

    public static final int thing_dp_454 = 2131167632;

    public static final int thing_dp_455 = 2131167633;

    public static final int thing_dp_456 = 2131167634;

    public static final int thing_dp_457 = 2131167635;

    public static final int thing_dp_458 = 2131167636;

    public static final int thing_dp_459 = 2131167637;

    public static final int thing_dp_45_minus = 2131167638;

    public static final int thing_dp_46 = 2131167639;

    public static final int thing_dp_460 = 2131167640;

    public static final int thing_dp_461 = 2131167641;

    public static final int thing_dp_462 = 2131167642;

    public static final int thing_dp_463 = 2131167643;

    public static final int thing_dp_464 = 2131167644;

    public static final int thing_dp_465 = 2131167645;

    public static final int thing_dp_466 = 2131167646;

    public static final int thing_dp_467 = 2131167647;

    public static final int thing_dp_468 = 2131167648;

    public static final int thing_dp_469 = 2131167649;

    public static final int thing_dp_46_minus = 2131167650;

    public static final int thing_dp_47 = 2131167651;

    public static final int thing_dp_470 = 2131167652;

    public static final int thing_dp_471 = 2131167653;

    public static final int thing_dp_472 = 2131167654;

    public static final int thing_dp_473 = 2131167655;

    public static final int thing_dp_474 = 2131167656;

    public static final int thing_dp_475 = 2131167657;

    public static final int thing_dp_476 = 2131167658;

    public static final int thing_dp_477 = 2131167659;

    public static final int thing_dp_478 = 2131167660;

    public static final int thing_dp_479 = 2131167661;

    public static final int thing_dp_47_minus = 2131167662;

    public static final int thing_dp_48 = 2131167663;

    public static final int thing_dp_480 = 2131167664;

    public static final int thing_dp_481 = 2131167665;

    public static final int thing_dp_482 = 2131167666;

    public static final int thing_dp_483 = 2131167667;

    public static final int thing_dp_484 = 2131167668;

    public static final int thing_dp_485 = 2131167669;

    public static final int thing_dp_486 = 2131167670;

    public static final int thing_dp_487 = 2131167671;

    public static final int thing_dp_488 = 2131167672;

    public static final int thing_dp_489 = 2131167673;

    public static final int thing_dp_48_minus = 2131167674;

    public static final int thing_dp_49 = 2131167675;

    public static final int thing_dp_490 = 2131167676;

    public static final int thing_dp_491 = 2131167677;

    public static final int thing_dp_492 = 2131167678;

    public static final int thing_dp_493 = 2131167679;

    public static final int thing_dp_494 = 2131167680;

    public static final int thing_dp_495 = 2131167681;

    public static final int thing_dp_496 = 2131167682;

    public static final int thing_dp_497 = 2131167683;

    public static final int thing_dp_498 = 2131167684;

    public static final int thing_dp_499 = 2131167685;

    public static final int thing_dp_49_minus = 2131167686;

    public static final int thing_dp_4_minus = 2131167687;

    public static final int thing_dp_5 = 2131167688;

    public static final int thing_dp_50 = 2131167689;

    public static final int thing_dp_500 = 2131167690;

    public static final int thing_dp_50_minus = 2131167691;

    public static final int thing_dp_51 = 2131167692;

    public static final int thing_dp_51_minus = 2131167693;

    public static final int thing_dp_52 = 2131167694;

    public static final int thing_dp_52_minus = 2131167695;

    public static final int thing_dp_53 = 2131167696;

    public static final int thing_dp_53_minus = 2131167697;

    public static final int thing_dp_54 = 2131167698;

    public static final int thing_dp_54_minus = 2131167699;

    public static final int thing_dp_55 = 2131167700;

    public static final int thing_dp_55_minus = 2131167701;

    public static final int thing_dp_56 = 2131167702;

    public static final int thing_dp_56_minus = 2131167703;

    public static final int thing_dp_57 = 2131167704;

    public static final int thing_dp_57_minus = 2131167705;

    public static final int thing_dp_58 = 2131167706;

    public static final int thing_dp_58_minus = 2131167707;

    public static final int thing_dp_59 = 2131167708;

    public static final int thing_dp_59_minus = 2131167709;

    public static final int thing_dp_5_minus = 2131167710;

    public static final int thing_dp_6 = 2131167711;

    public static final int thing_dp_60 = 2131167712;

    public static final int thing_dp_60_minus = 2131167713;

    public static final int thing_dp_61 = 2131167714;

    public static final int thing_dp_61_minus = 2131167715;

    public static final int thing_dp_62 = 2131167716;

    public static final int thing_dp_62_minus = 2131167717;

    public static final int thing_dp_63 = 2131167718;

    public static final int thing_dp_63_minus = 2131167719;

    public static final int thing_dp_64 = 2131167720;

    public static final int thing_dp_64_minus = 2131167721;

    public static final int thing_dp_65 = 2131167722;

    public static final int thing_dp_65_minus = 2131167723;

    public static final int thing_dp_66 = 2131167724;

    public static final int thing_dp_66_minus = 2131167725;

    public static final int thing_dp_67 = 2131167726;

    public static final int thing_dp_67_minus = 2131167727;

    public static final int thing_dp_68 = 2131167728;

    public static final int thing_dp_68_minus = 2131167729;

    public static final int thing_dp_69 = 2131167730;

    public static final int thing_dp_69_minus = 2131167731;

    public static final int thing_dp_6_minus = 2131167732;

    public static final int thing_dp_7 = 2131167733;

    public static final int thing_dp_70 = 2131167734;

    public static final int thing_dp_70_minus = 2131167735;

    public static final int thing_dp_71 = 2131167736;

    public static final int thing_dp_71_minus = 2131167737;

    public static final int thing_dp_72 = 2131167738;

    public static final int thing_dp_72_minus = 2131167739;

    public static final int thing_dp_73 = 2131167740;

    public static final int thing_dp_73_minus = 2131167741;

    public static final int thing_dp_74 = 2131167742;

    public static final int thing_dp_74_minus = 2131167743;

    public static final int thing_dp_75 = 2131167744;

    public static final int thing_dp_75_minus = 2131167745;

    public static final int thing_dp_76 = 2131167746;

    public static final int thing_dp_76_minus = 2131167747;

    public static final int thing_dp_77 = 2131167748;

    public static final int thing_dp_77_minus = 2131167749;

    public static final int thing_dp_78 = 2131167750;

    public static final int thing_dp_78_minus = 2131167751;

    public static final int thing_dp_79 = 2131167752;

    public static final int thing_dp_79_minus = 2131167753;

    public static final int thing_dp_7_minus = 2131167754;

    public static final int thing_dp_8 = 2131167755;

    public static final int thing_dp_80 = 2131167756;

    public static final int thing_dp_80_minus = 2131167757;

    public static final int thing_dp_81 = 2131167758;

    public static final int thing_dp_81_minus = 2131167759;

    public static final int thing_dp_82 = 2131167760;

    public static final int thing_dp_82_minus = 2131167761;

    public static final int thing_dp_83 = 2131167762;

    public static final int thing_dp_83_minus = 2131167763;

    public static final int thing_dp_84 = 2131167764;

    public static final int thing_dp_84_minus = 2131167765;

    public static final int thing_dp_85 = 2131167766;

    public static final int thing_dp_85_minus = 2131167767;

    public static final int thing_dp_86 = 2131167768;

    public static final int thing_dp_86_minus = 2131167769;

    public static final int thing_dp_87 = 2131167770;

    public static final int thing_dp_87_minus = 2131167771;

    public static final int thing_dp_88 = 2131167772;

    public static final int thing_dp_88_minus = 2131167773;

    public static final int thing_dp_89 = 2131167774;

    public static final int thing_dp_89_minus = 2131167775;

    public static final int thing_dp_8_minus = 2131167776;

    public static final int thing_dp_9 = 2131167777;

    public static final int thing_dp_90 = 2131167778;

    public static final int thing_dp_90_minus = 2131167779;

    public static final int thing_dp_91 = 2131167780;

    public static final int thing_dp_91_minus = 2131167781;

    public static final int thing_dp_92 = 2131167782;

    public static final int thing_dp_92_minus = 2131167783;

    public static final int thing_dp_93 = 2131167784;

    public static final int thing_dp_93_minus = 2131167785;

    public static final int thing_dp_94 = 2131167786;

    public static final int thing_dp_94_minus = 2131167787;

    public static final int thing_dp_95 = 2131167788;

    public static final int thing_dp_95_minus = 2131167789;

    public static final int thing_dp_96 = 2131167790;

    public static final int thing_dp_96_minus = 2131167791;

    public static final int thing_dp_97 = 2131167792;

    public static final int thing_dp_97_minus = 2131167793;

    public static final int thing_dp_98 = 2131167794;

    public static final int thing_dp_98_minus = 2131167795;

    public static final int thing_dp_99 = 2131167796;

    public static final int thing_dp_99_minus = 2131167797;

    public static final int thing_dp_9_minus = 2131167798;

    public static final int thing_sp_10 = 2131167904;

    public static final int thing_sp_11 = 2131167905;

    public static final int thing_sp_12 = 2131167906;

    public static final int thing_sp_13 = 2131167907;

    public static final int thing_sp_14 = 2131167908;

    public static final int thing_sp_15 = 2131167909;

    public static final int thing_sp_16 = 2131167910;

    public static final int thing_sp_17 = 2131167911;

    public static final int thing_sp_18 = 2131167912;

    public static final int thing_sp_19 = 2131167913;

    public static final int thing_sp_20 = 2131167914;

    public static final int thing_sp_21 = 2131167915;

    public static final int thing_sp_22 = 2131167916;

    public static final int thing_sp_23 = 2131167917;

    public static final int thing_sp_24 = 2131167918;

    public static final int thing_sp_25 = 2131167919;

    public static final int thing_sp_26 = 2131167920;

    public static final int thing_sp_27 = 2131167921;

    public static final int thing_sp_28 = 2131167922;

    public static final int thing_sp_29 = 2131167923;

    public static final int thing_sp_30 = 2131167924;

    public static final int thing_sp_31 = 2131167925;

    public static final int thing_sp_32 = 2131167926;

    public static final int thing_sp_33 = 2131167927;

    public static final int thing_sp_34 = 2131167928;

    public static final int thing_sp_35 = 2131167929;

    public static final int thing_sp_36 = 2131167930;

    public static final int thing_sp_37 = 2131167931;

    public static final int thing_sp_38 = 2131167932;

    public static final int thing_sp_39 = 2131167933;

    public static final int thing_sp_40 = 2131167934;

    public static final int thing_sp_41 = 2131167935;

    public static final int thing_sp_42 = 2131167936;

    public static final int thing_sp_43 = 2131167937;

    public static final int thing_sp_44 = 2131167938;

    public static final int thing_sp_45 = 2131167939;

    public static final int thing_sp_46 = 2131167940;

    public static final int thing_sp_47 = 2131167941;

    public static final int thing_sp_48 = 2131167942;

    public static final int thing_sp_49 = 2131167943;

    public static final int thing_sp_50 = 2131167944;

    public static final int thing_sp_51 = 2131167945;

    public static final int thing_sp_52 = 2131167946;

    public static final int thing_sp_53 = 2131167947;

    public static final int thing_sp_54 = 2131167948;

    public static final int thing_sp_55 = 2131167949;

    public static final int thing_sp_9 = 2131167950;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2132017455;
  }
}
